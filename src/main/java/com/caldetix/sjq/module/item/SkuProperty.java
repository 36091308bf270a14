/*
 * Stores one SKU's property JSON and value JSON with its count and sent count. Id fields link it
 * to an item, a parent record, a purchase order, a cart, a trade, a suborder and a temporary trade
 * suborder. It extends AuditableLongEntity and is serializable.
 */
package com.caldetix.sjq.module.item;

import com.caldetix.sjq.module.shop.AuditableLongEntity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SkuProperty extends AuditableLongEntity implements Serializable {

    private Long itemId;

    private String skuPropertiesValueJson;

    private String skuPropertiesJson;

    private Integer count;

    private Integer sentSkuCount;

    private Long parentId;

    private Long itemCGOrderId;

    private Long cartId;

    private Long tradeId;

    private Long tradeSuborderId ;

    private Long orderTempTradeSubOrderId;

}
