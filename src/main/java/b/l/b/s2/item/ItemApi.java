package b.l.b.s2.item;

import android.content.Context;

import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.httputils.BizUrls;
import com.caldetix.sjq.httputils.HttpRequestMethod;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.item.ItemImageDTO;
import com.caldetix.sjq.module.setting.ItemColorDTO;
import com.caldetix.sjq.module.setting.ItemDataPage;
import com.caldetix.sjq.module.setting.ItemOrderMemoDTO;
import com.caldetix.sjq.module.setting.ItemSizeDTO;
import com.caldetix.sjq.module.sync.ShopBaseDataListDTO;
import com.caldetix.sjq.module.trade.TradeItemDTO;
import com.caldetix.sjq.request.QueryItemConditionDTO;

import java.text.MessageFormat;
import java.util.List;

/**
 * 商品相关的Api接口封装
 */

public class ItemApi {

    /**
     * 查询下架时间
     * @param context
     * @param callback
     */
    public void queryDelistedItems(QueryItemConditionDTO queryItemConditionDTO, Context context, ZCallback callback) {
        // Results are decoded as an ItemDataPage, the same page type queryItems uses.
        HttpRequestMethod.post(queryItemConditionDTO, "item/item/delist/item/time", false, context, callback, ItemDataPage.class);
    }

    /**
     * 获取商品尺寸组列表
     * @param context
     * @param callback
     */
    public void getItemSizeGroups(Context context, ZCallback callback) {
        String pathParent = "item/size";
        HttpRequestMethod.get(pathParent + "/group/list", true, context, callback, ItemSizeDTO.class);
    }

    /**
     * 获取商品尺寸组列表
     * @param context
     * @param callback
     */
    public void getSystemItemSizeGroups(Context context, ZCallback callback) {
        String pathParent = "item/size";
        // This has the same decoding as getItemSizeGroups, but the request goes to the
        // /system/group/list path. The doc above repeats the wording of that method.
        HttpRequestMethod.get(pathParent + "/system/group/list", true, context, callback, ItemSizeDTO.class);
    }

    /**
     * 获取尺寸类别
     * @param itemSizeDTO 配码类型
     * @param context
     * @param callback
     */
    public void querySizeTypes(ItemSizeDTO itemSizeDTO,Context context, ZCallback callback) {
        // The size type filter goes in a POST body even though this call only reads.
        HttpRequestMethod.post(itemSizeDTO,"item/size"+"/query/types", true, context, callback, ItemSizeDTO.class);
    }

    /**
     * 获取商品颜色列表
     * @param context
     * @param callback
     */
    public void getItemColors(Context context, ZCallback callback) {
        HttpRequestMethod.get("item/color", true, context, callback, ItemColorDTO.class);
    }

    /**
     * 获取订单备注
     * @param context
     * @param callback
     */
    public void getOrderMemos(Context context, ZCallback callback) {
        HttpRequestMethod.get("item/ordermemo", true, context, callback, ItemOrderMemoDTO.class);
    }

    /**
     * 新增颜色
     * @param itemColorDTO
     * @param context
     * @param callback
     */
    public void addItemColor(ItemColorDTO itemColorDTO, Context context, ZCallback callback) {
        HttpRequestMethod.post(itemColorDTO, "item/color", false, context, callback, ItemColorDTO.class);
    }

    /**
     * 修改商品颜色
     * @param itemColorDTO
     * @param context
     * @param callback
     */
    public void updateItemColor(ItemColorDTO itemColorDTO, Context context, ZCallback callback) {
        // No response class is passed here, unlike addItemColor, so the callback is given no DTO
        // type to decode into.
        HttpRequestMethod.post(itemColorDTO, "item/color" + "/update", false, context, callback, null);
    }

    /**
     * 禁用商品颜色
     * @param ids
     * @param context
     * @param callback
     */
    public void disableItemColors(List<Long> ids, Context context, ZCallback callback) {
        // The list of color ids is the PUT body. The enable, disable and size calls below follow
        // the same shape.
        HttpRequestMethod.put(ids, "item/color" + "/disable", false, context, callback);
    }

    /**
     * 启用商品颜色
     * @param ids
     * @param context
     * @param callback
     */
    public void enableItemColors(List<Long> ids, Context context, ZCallback callback) {
        HttpRequestMethod.put(ids, "item/color" + "/enable", false, context, callback);
    }

    /**
     * 禁用尺码信息
     * @param ids
     * @param context
     * @param callback
     */
    public void disableItemSizes(List<Long> ids, Context context, ZCallback callback) {
        HttpRequestMethod.put(ids, "item/size" + "/disable", false, context, callback);
    }

    /**
     * 启用尺码信息
     * @param ids
     * @param context
     * @param callback
     */
    public void enableItemSizes(List<Long> ids, Context context, ZCallback callback) {
        HttpRequestMethod.put(ids, "item/size" + "/enable", false, context, callback);
    }

    /**
     * 添加商品图片
     * @param context
     * @param itemImageDTOS
     * @param callback
     */
    public void addItemImages(Context context, List<ItemImageDTO> itemImageDTOS, ZCallback callback) {
        // All images go in one batch. This call passes true in the flag that deleteItemImages sets
        // to false.
        HttpRequestMethod.post(itemImageDTOS, "item/image" + "/addImages", true, context, callback, ItemImageDTO.class);
    }

    /**
     * 删除商品图片
     * @param context
     * @param itemImageDTOS
     * @param callback
     */
    public void deleteItemImages(Context context, List<ItemImageDTO> itemImageDTOS, ZCallback callback) {
        // Deletion goes through POST with the image DTOs as the body, not through an HTTP DELETE.
        HttpRequestMethod.post(itemImageDTOS, "item/image" + "/delete", false, context, callback, null);
    }

    /**
     * 根据条件查询商品
     * @param queryItemConditionDTO
     * @param context
     * @param callback
     */
    public void queryItems(QueryItemConditionDTO queryItemConditionDTO, Context context, ZCallback callback) {
        HttpRequestMethod.post(queryItemConditionDTO, "item/item/query", false, context, callback, ItemDataPage.class);
    }

    /**
     * 添加订单备注
     * @param itemOrderMemoDTO
     * @param context
     * @param callback
     */
    public void addOrderMemo(ItemOrderMemoDTO itemOrderMemoDTO, Context context, ZCallback callback) {
        HttpRequestMethod.post(itemOrderMemoDTO, "item/ordermemo", false, context, callback, ItemOrderMemoDTO.class);
    }

    /**
     * 添加商品
     * @param item
     * @param context
     * @param callback
     */
    public void addItem(ItemDTO item, Context context, ZCallback callback) {
        HttpRequestMethod.post(item, "item/item/additem", false, context, callback, ItemDTO.class);
    }

    /**
     * 修改商品信息
     * @param itemId 商品id
     * @param context
     * @param item
     * @param callback
     */
    public void updateItem(Long itemId, Context context, ItemDTO item, ZCallback callback) {
        // The id is turned into a String first. Given a Long, MessageFormat would apply locale
        // number grouping, so 12345 would become "item/item/update/12,345". A null id gives the
        // segment "null".
        String url = MessageFormat.format("item/item/update/{0}", String.valueOf(itemId));
        HttpRequestMethod.post(item, url, false, context, callback, ItemDTO.class);
    }

    /**
     * 下架商品
     * @param itemId
     * @param context
     * @param callback
     */
    public void disableItem(Long itemId, Context context, ZCallback callback) {
        String url = MessageFormat.format("item/item/disable/{0}", String.valueOf(itemId));
        // The id travels in the path, so the PUT body is null. enableItem does the same.
        HttpRequestMethod.put(null, url, false, context, callback);
    }

    /**
     * 上架商品
     * @param itemId
     * @param context
     * @param callback
     */
    public void enableItem(Long itemId, Context context, ZCallback callback) {
        String url = MessageFormat.format("item/item/enable/{0}", String.valueOf(itemId));
        HttpRequestMethod.put(null, url, false, context, callback);
    }

    /**
     * 获取商品明细
     * @param itemId
     * @param context
     * @param callback
     */
    public void getItemDetail(Long itemId, Context context, ZCallback callback) {
        String path = "item/item/{0}/detail";
        // This uses the same String.valueOf step as updateItem. Without it, an id of 1234567 would
        // render as "1,234,567" in the path.
        String url = MessageFormat.format(path, String.valueOf(itemId));
        HttpRequestMethod.get(url, false, context, callback, ItemDTO.class);
    }

    /**
     * 批量改价
     * @param context
     * @param callback
     */
    public void setSalePrice(QueryItemConditionDTO queryItemConditionDTO, Context context, ZCallback callback) {
        // The whole condition DTO is posted for the batch price change. The reply is decoded as an
        // ItemDataPage.
        HttpRequestMethod.post(queryItemConditionDTO, "item/item/setSalePrice", false, context, callback, ItemDataPage.class);
    }

    public void addTradeItem(TradeItemDTO tradeItemDTO, Context context, ZCallback callback) {
        // This posts to the trade path, but the reply is decoded as an ItemDTO, not a
        // TradeItemDTO.
        HttpRequestMethod.post(tradeItemDTO, "trade/item_cg" + "/item/add", false, context, callback, ItemDTO.class);
    }

    /**
     * 获得指定更新时间之后的商品, 时间为空时不带参数
     * @param lastUpdated
     * @param context
     * @param callback
     */
    public void getItemsUpdatedSince(String lastUpdated, Context context, ZCallback callback) {
        String url = (lastUpdated == null || lastUpdated.length() <= 0) ? BizUrls.LAST_UPDATED_URL
                : BizUrls.LAST_UPDATED_URL + "?last_updated=" + lastUpdated;
        HttpRequestMethod.get(url, true, context, callback, ItemDTO.class);
    }

    /**
     * 同步基础数据(品牌, 类别, 折扣, 费用, 备注, 尺码, 颜色), 时间为空时不带参数
     * @param lastUpdated
     * @param context
     * @param callback
     */
    public void syncBaseData(String lastUpdated, Context context, ZCallback callback) {
        String url = (lastUpdated == null || lastUpdated.length() <= 0) ? BizUrls.SYNC_BASED_DATA_URL
                : BizUrls.SYNC_BASED_DATA_URL + "?last_updated=" + lastUpdated;
        HttpRequestMethod.get(url, false, context, callback, ShopBaseDataListDTO.class);
    }

}
