/*
 * Carries one item's descriptive, pricing, stock and sync fields, together with its SKU properties
 * and images, as a serializable Lombok bean. The only hand-written accessor works out the isFzItem
 * flag from itemType instead of reading the stored field.
 */
package com.caldetix.sjq.module.item;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemDTO implements Serializable{

    private String name;

    private String kuanHao;

    private String pictureUrl;

    private Double buyerPrice;

    private Double salePrice;

    private Long itemCompanyId;

    private String itemCompany;

    private Long itemBrandId;

    private String itemBrand;

    private Long itemSeasonId;

    private String itemSeason;

    private Long itemCategoryId;

    private String itemCategory;

    private String color;

    private String size;

    private String memo;

    private Integer disCount;

    private Integer addCount;

    private Long syncSecond;

    private Boolean used;

    private String created;

    private Integer saledCount;

    private Integer remainCount;

    private String listDays;

    private Date createdOn;

    private Date updatedOn;

    private Integer total;

    private Boolean isFzItem;

    private List<SkuPropertyDTO> skuPropertyDTOs;

    private List<ItemImageDTO> images;

    private Date syncTime;

    private String resourceId;

    private Integer inCount;

    private Integer outCount;

    private Integer countError;

    private Long shopId;

    private Long itemId;

    private Integer pointValue;

    private Integer itemType;

    private String itemPriceJson;

    /**
     * Because this method exists, Lombok does not generate this getter. It returns true only when
     * itemType is 1, and checks for null first so that unboxing cannot throw. A value set through
     * setIsFzItem is never returned. For example, itemType 1 gives true, while 2 or null gives
     * false.
     */
    public Boolean getIsFzItem() {
        if (this.itemType != null && this.itemType == 1) {
            return true;
        }

        return false;
    }
}
