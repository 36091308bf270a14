/*
 * Carries a customer id and a shop code as a pair of mutable properties; both start null and
 * nothing checks them.
 */
package com.caldetix.sjq.module.customer;

public class BindSubShopDTO {
    private Long customerId;
    private String shopCode;

    public Long getCustomerId() {
        return customerId;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
}
