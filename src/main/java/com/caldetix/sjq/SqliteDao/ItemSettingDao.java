/*
 * Declares the storage contract for item settings: categories, size types, sizes, colors, brands,
 * discounts, order memos and processing expenses. Most kinds have a single add and a list add that
 * report success, lookups by code or id that return one DTO, and search methods that return
 * PopupUIItemDTO lists for drop-down menus. The two expense add methods return primitive boolean,
 * which cannot be null, while the other add methods return Boolean.
 */
package com.caldetix.sjq.SqliteDao;

import com.caldetix.sjq.module.setting.ItemBrandDTO;
import com.caldetix.sjq.module.setting.ItemCategoryDTO;
import com.caldetix.sjq.module.setting.ItemColorDTO;
import com.caldetix.sjq.module.setting.ItemDiscountDTO;
import com.caldetix.sjq.module.setting.ItemOrderMemoDTO;
import com.caldetix.sjq.module.setting.ItemSizeDTO;
import com.caldetix.sjq.module.setting.ItemSizeTypeDTO;
import com.caldetix.sjq.module.setting.PopupUIItemDTO;
import com.caldetix.sjq.module.shop.ItemExpense;

import java.util.List;

/**
 * Id parameters mix types: getSizeTypeList takes an int, getSizeTypeIdByItemSizeId a primitive
 * long, and most other lookups a Long, so only the Long ones can receive null. getItemColorEnabled
 * is overloaded, with one form that takes no argument and one that takes a search string.
 */
public interface ItemSettingDao {

    /**
     * 添加商品大类Dto
     */
    Boolean addItemCatDto(ItemCategoryDTO appServiceDto);

    /**
     * 添加商品大类Dto列表
     */
    Boolean addItemCatDtoArray(List<ItemCategoryDTO> appServiceDtoList);

    /**
     * 根据编码获取商品大类Dto
     */
    ItemCategoryDTO getItemCatByCode(String sortCode);

    /**
     * 获取对应商品大类所有可用的栏名栏号
     */

    List<PopupUIItemDTO> getSizeTypeList(int itemCategoryId);

    /**
     * 获取对应商品大类下拉菜单选项
     */
    List<PopupUIItemDTO> getItemCatEnabled(String searchBean);

    /**
     * 获取对应颜色下拉菜单选项
     */
    List<PopupUIItemDTO> getItemColorEnabled();

    /**
     * 获取某件衣服的尺码数量
     */
    ItemSizeDTO getItemSizeCount(Long itemId);

    /**
     * 获取对应颜色下拉菜单选项
     */
    List<PopupUIItemDTO> getItemColorEnabled(String searchBean);

    /**
     * 根据尺码编码获取尺码Dto
     */
    ItemSizeDTO getItemSizeByCode(String sizeCode);

    /**
     * 根据分类Id，获取改分类下对应的所有尺码列表
     */
    List<PopupUIItemDTO> getItemSizeEnabledByType(Long sizeTypeId);

    /**根据分类Id，获取改分类下对应的所有尺码列表
     */
    List<PopupUIItemDTO> getItemSizeEnabled(Long sizeTypeId);
    /**
     * 获取对应折扣下拉菜单选项
     */
    List<PopupUIItemDTO> getItemDiscountEnabled(String searchBean);

    /**
     * 获取对应的品牌下拉菜单选项
     */
    List<PopupUIItemDTO> getItemBrandEnabled(String searchBean);

    /**
     * 获取订单备注下拉菜单选项
     */
    List<PopupUIItemDTO> getItemOrderMemoEnabled();

    /**
     * 添加商品尺码分类Dto列表
     */
    Boolean addItemSizeTypeDtoArray(List<ItemSizeTypeDTO> appServiceDtoList);

    /**
     * 添加商品尺码分类Dto
     */
    Boolean addItemSizeTypeDto(ItemSizeTypeDTO appServiceDcList);

    /**
     * 添加商品尺码Dto列表
     */
    Boolean addItemSizeDtoArray(List<ItemSizeDTO> appServiceDtoList);

    /**
     * 添加商品尺码Dto
     */
    Boolean addItemSizeDto(ItemSizeDTO appServiceDto);

    /**
     * 添加商品颜色Dto列表
     */
    Boolean addItemColorDtoArray(List<ItemColorDTO> appServiceDtoList);

    /**
     * 添加商品颜色Dto
     */
    Boolean addItemColorDto(ItemColorDTO appServiceDto);

    /**
     * 添加商品品牌Dto数组
     */
    Boolean addItemBrandDtoArray(List<ItemBrandDTO> appServiceDtoList);

    /**
     * 添加商品品牌Dto
     */
    Boolean addItemBrandDto(ItemBrandDTO appServiceDto);

    /**
     * 获取默认的商品大类
     */
    PopupUIItemDTO getItemCatDefaultOne();

    /**
     * 添加商品折扣Dto数组
     */
    Boolean addItemDiscountDtoArray(List<ItemDiscountDTO> appServiceDtoList);

    /**
     * 添加商品折扣Dto
     */
    Boolean addItemDiscountDto(ItemDiscountDTO appServiceDto);

    /**
     * 添加商品订单备注Dto数组
     */
    Boolean addItemOrderMemoDtoArray(List<ItemOrderMemoDTO> appServiceDtoList);

    /**
     * 添加商品订单备注Dto
     */
    Boolean addItemOrderMemoDto(ItemOrderMemoDTO appServiceDto);


    /**
     * 添加商品加工费对象列表
     */
    boolean addItemExpenseDtoArray(List<ItemExpense> itemExpenseList);

    /**
     * 添加商品加工费对象
     */
    boolean addItemExpenseDto(ItemExpense itemExpense);


    /**
     * 获取加工费下拉菜单选项
     */
    List<PopupUIItemDTO> getItemExpenseEnabled(String searchBean);

    /**
     * 通过Id查询商品加工费
     */
    ItemExpense getItemExpense(Long expense_fz_id);


    /**
     * 获取默认的尺码section id
     */
    Long getAvargeSizeID();

    /**
     * 获取默认的颜色id
     */
    Long getAverageColorID();

    /**
     * 通过颜色的名字获取对象
     */
    ItemColorDTO getItemColorByCode(String colorName);

    /**
     * 获取新的颜色列表
     */
    List<ItemColorDTO> getNewItemColorEnabled();


    /**
     * The parameter is a primitive long, so passing a null Long throws NullPointerException during
     * unboxing at the call site.
     */
    Long getSizeTypeIdByItemSizeId(long selectedItemId);

    /**
     * Returns one ItemSizeTypeDTO for a string key, the same shape as getItemSizeByCode and
     * getItemColorByCode.
     */
    ItemSizeTypeDTO getItemSizeTypeByCode(String name);

    /**
     * Takes a Long category id and returns a single Long, unlike getSizeTypeList, which returns an
     * option list for an int category id.
     */
    Long getItemSizeTypeByItemCatId(Long id);

    /**
     * Returns size-type options as PopupUIItemDTO entries for one category id given as a Long.
     */
    List<PopupUIItemDTO> getItemSizeType(Long itemCatId);

    /**
     * Search form that returns size-type options for a key, in the same style as the other Enabled
     * methods that take a String.
     */
    List<PopupUIItemDTO> getItemSizeTypeEnabled(String searchKey);
}
