/*
 * Bundles a shop's setting lists, shop records and a sync time into one object, with Lombok @Data
 * generating accessors, equals, hashCode and toString over every field.
 */
package com.caldetix.sjq.module.sync;

import com.caldetix.sjq.module.setting.ItemBrandDTO;
import com.caldetix.sjq.module.setting.ItemCategoryDTO;
import com.caldetix.sjq.module.setting.ItemColorDTO;
import com.caldetix.sjq.module.setting.ItemDiscountDTO;
import com.caldetix.sjq.module.setting.ItemOrderMemoDTO;
import com.caldetix.sjq.module.setting.ItemSizeDTO;
import com.caldetix.sjq.module.shop.ItemExpense;
import com.caldetix.sjq.module.shop.ShopDTO;
import lombok.Data;

import java.util.List;

@Data
public class ShopBaseDataListDTO {
    /**
     * The fields are public, so callers can skip the accessors, and each list stays null until it
     * is set.
     */
    public List<ItemBrandDTO> itemBrandDTOs;
    public List<ItemExpense> itemExpenseList;  // 默认费用设置
    public List<ItemDiscountDTO> itemDiscountDTOs;
    public List<ItemCategoryDTO> itemCategoryList;
    public List<ItemOrderMemoDTO> itemOrderMemoList;
    public List<ShopDTO> shopDTOs;
    public List<String> barCodeSettings;
    public List<ItemColorDTO> itemColorDTOS;
    public List<ItemSizeDTO> itemSizeDTOS;
    /**
     * myShop is held apart from shopDTOs, and nothing here checks that it is in that list.
     */
    public ShopDTO myShop;
    public String syncTime;
}
