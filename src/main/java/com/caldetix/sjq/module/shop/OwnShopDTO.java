/*
 * Pairs a default shop with the list of shops available to the caller; nothing here ensures the
 * default shop appears in that list or that either value is non-null.
 */
package com.caldetix.sjq.module.shop;

import java.util.List;

public class OwnShopDTO {
    private ShopDTO defaultShop;
    private List<ShopDTO> ownShops;

    public ShopDTO getDefaultShop() {
        return this.defaultShop;
    }

    public List<ShopDTO> getOwnShops() {
        return this.ownShops;
    }

    public void setDefaultShop(ShopDTO defaultShop) {
        this.defaultShop = defaultShop;
    }

    public void setOwnShops(List<ShopDTO> ownShops) {
        this.ownShops = ownShops;
    }
}
