/*
 * Exposes the item setting endpoints (brands, categories, expenses, discounts, order memos, FZ
 * items and size or color-size groups) as stateless methods that each make one HttpRequestMethod
 * call with the caller's Context and ZCallback. Most entities follow one pattern: a GET on the
 * base path lists them, a POST adds one, a POST to base/update changes one, and a PUT of an id
 * list to base/disable or base/enable toggles them. FZ items instead put a single id in the path
 * and use PUT, DELETE and PUT /enable/{id}. The update calls pass null as the result class, while
 * the list and add calls name the DTO type.
 */
package b.l.b.s2.item.setting;

import android.content.Context;

import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.httputils.HttpRequestMethod;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.setting.ItemBrandDTO;
import com.caldetix.sjq.module.setting.ItemCategoryDTO;
import com.caldetix.sjq.module.setting.ItemDiscountDTO;
import com.caldetix.sjq.module.setting.ItemOrderMemoDTO;
import com.caldetix.sjq.module.setting.ItemSizeGroup;
import com.caldetix.sjq.module.shop.ItemExpense;

import java.util.List;

/**
 * 商品相关信息设置接口，比如品牌，类别等
 */

public class ItemSettingApi {

    /*
     *  Item Settings
     */
    public void getItemBrands(String brandName, Context context, ZCallback callback) {
        // brandName is appended without URL encoding, so a name containing & or a space is sent as
        // it is. Only null omits the filter; an empty string sends ?brandName= with no value.
        String path = "item/brand";
        if(brandName != null) {
            path += "?brandName="+ brandName;
        }
        // List fetches in this file pass true as the second argument; every add, update, enable,
        // disable and delete passes false.
        HttpRequestMethod.get(path, true, context, callback, ItemBrandDTO.class);
    }
    
    public void addItemBrand(ItemBrandDTO itemBrandDTO, Context context, ZCallback callback) {
        HttpRequestMethod.post(itemBrandDTO, "item/brand", false, context, callback, ItemBrandDTO.class);
    }

    public void updateItemBrand(ItemBrandDTO itemBrandDTO, Context context, ZCallback callback) {
        // No result class is passed here, unlike addItemBrand, which names ItemBrandDTO.
        HttpRequestMethod.post(itemBrandDTO, "item/brand" + "/update", false, context, callback, null);
    }

    public void disableItemBrands(List<Long> brandIds, Context context, ZCallback callback) {
        // The brand ids go in the PUT body; an empty list is still sent.
        HttpRequestMethod.put(brandIds, "item/brand" + "/disable", false, context, callback);
    }

    public void enableItemBrands(List<Long> brandIds, Context context, ZCallback callback) {
        HttpRequestMethod.put(brandIds, "item/brand" + "/enable", false, context, callback);
    }

    public void getItemCategories(String categoryName, Context context, ZCallback callback) {
        String path = "item/category";
        if(categoryName != null) {
            // This check works the same way as the brand filter: the value is unencoded, and only
            // null omits it.
            path += "?categoryName="+categoryName;
        }
        HttpRequestMethod.get(path, true, context, callback, ItemCategoryDTO.class);
    }

    public void addItemCategory(ItemCategoryDTO itemCategoryDTO, Context context, ZCallback callback) {
        HttpRequestMethod.post(itemCategoryDTO, "item/category", false, context, callback, ItemCategoryDTO.class);
    }

    public void updateItemCategory(ItemCategoryDTO itemCategoryDTO, Context context, ZCallback callback) {
        HttpRequestMethod.post(itemCategoryDTO, "item/category" + "/update", false, context, callback, null);
    }

    public void disableItemCategories(List<Long> categoryIds, Context context, ZCallback callback) {
        HttpRequestMethod.put(categoryIds, "item/category" + "/disable", false, context, callback);
    }

    public void enableItemCategories(List<Long> categoryIds, Context context, ZCallback callback) {
        HttpRequestMethod.put(categoryIds, "item/category" + "/enable", false, context, callback);
    }

    public void getItemExpenses(Context context, ZCallback callback) {
        HttpRequestMethod.get("item/expense", true, context, callback, ItemExpense.class);
    }

    public void addItemExpense(ItemExpense itemExpense, Context context, ZCallback callback) {
        HttpRequestMethod.post(itemExpense, "item/expense", false, context, callback, ItemExpense.class);
    }

    public void updateItemExpense(ItemExpense itemExpense, Context context, ZCallback callback) {
        HttpRequestMethod.post(itemExpense, "item/expense" + "/update", false, context, callback, null);
    }

    public void disableItemExpenses(List<Long> expenseIds, Context context, ZCallback callback) {
        HttpRequestMethod.put(expenseIds, "item/expense" + "/disable", false, context, callback);
    }

    public void enableItemExpenses(List<Long> expenseIds, Context context, ZCallback callback) {
        HttpRequestMethod.put(expenseIds, "item/expense" + "/enable", false, context, callback);
    }

    public void getItemDiscounts(Context context, ZCallback callback) {
        HttpRequestMethod.get("item/discount", true, context, callback, ItemDiscountDTO.class);
    }

    public void addItemDiscount(ItemDiscountDTO itemDiscountDTO, Context context, ZCallback callback) {
        HttpRequestMethod.post(itemDiscountDTO, "item/discount", false, context, callback, ItemDiscountDTO.class);
    }

    public void updateItemDiscount(ItemDiscountDTO itemDiscountDTO, Context context, ZCallback callback) {
        HttpRequestMethod.post(itemDiscountDTO, "item/discount" + "/update", false, context, callback, null);
    }

    public void disableItemDiscounts(List<Long> discountIds, Context context, ZCallback callback) {
        HttpRequestMethod.put(discountIds, "item/discount" + "/disable", false, context, callback);
    }

    public void enableItemDiscounts(List<Long> discountIds, Context context, ZCallback callback) {
        HttpRequestMethod.put(discountIds, "item/discount" + "/enable", false, context, callback);
    }

    public void getSystemOrderMemos(Context context, ZCallback callback) {
        // Reads the same item/ordermemo path that addItemOrderMemo posts to; only the HTTP method
        // differs.
        HttpRequestMethod.get("item/ordermemo", true, context, callback, ItemOrderMemoDTO.class);
    }

    public void deleteItemColorSizeGroup(Long groupId, Context context, ZCallback callback) {
        // No body is sent, and the group id goes in the path. For 5 the path is
        // item/colorSizeGroup/deleteGroup/5, and because groupId is a boxed Long, a null id
        // becomes the literal segment null.
        HttpRequestMethod.post(null, "item/colorSizeGroup" + "/deleteGroup/" + groupId, false, context, callback, null);

    }

    public void addItemOrderMemo(ItemOrderMemoDTO itemOrderMemoDTO, Context context, ZCallback callback) {
        HttpRequestMethod.post(itemOrderMemoDTO, "item/ordermemo", false, context, callback, ItemOrderMemoDTO.class);
    }

    public void updateItemOrderMemo(ItemOrderMemoDTO itemOrderMemoDTO, Context context, ZCallback callback) {
        HttpRequestMethod.post(itemOrderMemoDTO, "item/ordermemo" + "/update", false, context, callback, null);
    }

    public void disableItemGroupMemos(List<Long> memoIds, Context context, ZCallback callback) {
        // The memo ids are the PUT body sent to item/ordermemo/disable.
        HttpRequestMethod.put(memoIds, "item/ordermemo" + "/disable", false, context, callback);
    }

    public void getItemFZItems(Context context, ZCallback callback) {
        HttpRequestMethod.get("item/item_fz", true, context, callback, ItemDTO.class);
    }

    public void addItemFZ(ItemDTO itemDTO, Context context, ZCallback callback) {
        HttpRequestMethod.post(itemDTO, "item/item_fz", false, context, callback, ItemDTO.class);
    }

    public void updateItemFZ(ItemDTO itemDTO, Long fzItemId, Context context, ZCallback callback) {
        // Unlike the list-based entities, the DTO is the PUT body and the single FZ id goes in the
        // path, for example item/item_fz/9.
        HttpRequestMethod.put(itemDTO, "item/item_fz" + "/" + fzItemId, false, context, callback);
    }

    public void disableFZItems(Long fzItemId, Context context, ZCallback callback) {
        // Disabling an FZ item is a DELETE on its path with no body, while enabling it is a PUT to
        // /enable/{id}, so the two calls use different methods and paths.
        HttpRequestMethod.delete("item/item_fz" + "/" + fzItemId, false, context, callback);
    }

    public void enableFZItems(Long fzItemId, Context context, ZCallback callback) {
        HttpRequestMethod.put(null, "item/item_fz" + "/enable/" + fzItemId, false, context, callback);
    }

    public void getItemFZItemLastUpdated(String lastUpdated, Context context, ZCallback callback) {
        String path = "item/item_fz/last_updated";
        // Unlike the null-only checks elsewhere in this file, both null and an empty string skip
        // the parameter; for "abc" the path becomes item/item_fz/last_updated?last_updated=abc.
        if(lastUpdated != null && lastUpdated.length() > 0) {
            path += "?last_updated=" + lastUpdated;
        }
        HttpRequestMethod.get(path, true, context, callback, ItemDTO.class);
    }

    public void getItemsSizeGroup(Context context, ZCallback callback) {
        // Size groups are read from item/size but added and deleted under item/colorSizeGroup, so
        // the read and write paths use different prefixes.
        HttpRequestMethod.get("item/size" + "/getSystemAndShopSizeList", true, context, callback, ItemSizeGroup.class);
    }

    public void addSizeGroup(ItemSizeGroup sizeGroup, Context context, ZCallback callback) {
        // The group is the POST body, and no result class is passed.
        HttpRequestMethod.post(sizeGroup, "item/colorSizeGroup" + "/addGroup", false, context, callback, null);
    }
}
