/*
 * Bundles a TradeDTO, a title, a ShopInfoDTO and an integer bizType into one value object with
 * field-based equality. equals and hashCode use the same four fields, so equal beans hash alike.
 * That lets them serve as map keys or set members, as long as no field changes while they are
 * stored.
 */
package com.caldetix.sjq.module.trade;

import com.caldetix.sjq.module.shop.ShopInfoDTO;

public class MessageBean {
    private TradeDTO tradeDTO;
    private String title;
    private ShopInfoDTO shopInfo;
    private int bizType;

    /**
     * A subclass that overrides this can refuse equality with plain MessageBean instances. equals
     * calls it on the other object, so the type check runs in both directions.
     */
    public boolean canEqual(Object other) {
        return other instanceof MessageBean;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MessageBean)) {
            return false;
        }
        MessageBean other = (MessageBean) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // bizType is compared first, then each reference field; two nulls count as equal and a
        // single null as unequal.
        if (getBizType() != other.getBizType()) {
            return false;
        }
        TradeDTO thisTradeDTO = getTradeDTO();
        TradeDTO otherTradeDTO = other.getTradeDTO();
        if (thisTradeDTO == null ? otherTradeDTO != null : !thisTradeDTO.equals(otherTradeDTO)) {
            return false;
        }
        String thisTitle = getTitle();
        String otherTitle = other.getTitle();
        if (thisTitle == null ? otherTitle != null : !thisTitle.equals(otherTitle)) {
            return false;
        }
        ShopInfoDTO thisShopInfo = getShopInfo();
        ShopInfoDTO otherShopInfo = other.getShopInfo();
        if (thisShopInfo == null ? otherShopInfo != null : !thisShopInfo.equals(otherShopInfo)) {
            return false;
        }
        return true;
    }

    public int getBizType() {
        return bizType;
    }

    public ShopInfoDTO getShopInfo() {
        return shopInfo;
    }

    public String getTitle() {
        return title;
    }

    public TradeDTO getTradeDTO() {
        return tradeDTO;
    }

    @Override
    public int hashCode() {
        // Folds each field in with multiplier 59 and uses 43 for a null field. With bizType 1 and
        // every reference null, the steps give 60, 3583, 211440 and finally 12475003.
        int result = getBizType() + 59;
        TradeDTO thisTradeDTO = getTradeDTO();
        result = result * 59 + (thisTradeDTO == null ? 43 : thisTradeDTO.hashCode());
        String thisTitle = getTitle();
        result = result * 59 + (thisTitle == null ? 43 : thisTitle.hashCode());
        ShopInfoDTO thisShopInfo = getShopInfo();
        return result * 59 + (thisShopInfo == null ? 43 : thisShopInfo.hashCode());
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setShopInfo(ShopInfoDTO shopInfo) {
        this.shopInfo = shopInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTradeDTO(TradeDTO tradeDTO) {
        this.tradeDTO = tradeDTO;
    }

    @Override
    public String toString() {
        return "MessageBean(tradeDTO=" + this.getTradeDTO() + ", title=" + this.getTitle() + ", shopInfo=" + this.getShopInfo() + ", bizType=" + this.getBizType() + ")";
    }
}
