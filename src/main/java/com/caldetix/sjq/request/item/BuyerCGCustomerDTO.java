/*
 * Extends TradeItemDTO and overrides its shopId, customerId and name accessors so they use fields
 * declared here instead.
 */
package com.caldetix.sjq.request.item;

import com.caldetix.sjq.module.trade.TradeItemDTO;

public class BuyerCGCustomerDTO extends TradeItemDTO {
    /**
     * Because the accessors are overridden, reading or writing these through a TradeItemDTO
     * reference also reaches these fields.
     */
    private Long shopId;
    private Long customerId;
    private String name;

    @Override
    public Long getShopId() {
        return this.shopId;
    }

    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

}
