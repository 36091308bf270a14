package com.caldetix.sjq.module.shop;

/**
 * Shop descriptor whose feature switches are boxed Boolean values, so each has three states: null
 * when never set, true, or false. Unboxing a null one, as in if (dto.getSuptReturnFee()), throws
 * NullPointerException; Boolean.TRUE.equals(...) reads null as false. It declares no equals, so
 * List.contains on OwnShopDTO.ownShops matches only the same instance.
 */
public class ShopDTO {
    /**
     * Null until set. Compare with Long.equals, since == on two Long objects compares references.
     */
    private Long shopId;
    private String shopName;
    /**
     * The getters are named getX, not isX: java.beans recognises the is prefix only for primitive
     * boolean, so getX is what exposes these as properties.
     */
    private Boolean suptBindsubShop;
    private Boolean suptCustomerPoint;
    private Boolean suptKuaiDiPrint;
    /**
     * java.beans turns getSuptPCPrintFHD into the property suptPCPrintFHD; only the first letter
     * is lowered, because the second is already lower case.
     */
    private Boolean suptPCPrintFHD;
    private Boolean suptPrintColorSize;
    private Boolean suptReturnFee;
    private Boolean suptShopCode;
    private Boolean suptShopSalerPerformance;
    /**
     * Boxed like the switches, so used is null rather than false when never set.
     */
    private Boolean used;

    /**
     * <p>Getter for the field shopId.</p>
     *
     * @return a {@link java.lang.Long} object.
     */
    public Long getShopId() {
        return this.shopId;
    }

    /**
     * <p>Getter for the field shopName.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getShopName() {
        return this.shopName;
    }

    /**
     * <p>Getter for the field suptBindsubShop.</p>
     *
     * @return a {@link java.lang.Boolean} object.
     */
    public Boolean getSuptBindsubShop() {
        return this.suptBindsubShop;
    }

    /**
     * <p>Getter for the field suptCustomerPoint.</p>
     *
     * @return a {@link java.lang.Boolean} object.
     */
    public Boolean getSuptCustomerPoint() {
        return this.suptCustomerPoint;
    }

    /**
     * <p>Getter for the field suptKuaiDiPrint.</p>
     *
     * @return a {@link java.lang.Boolean} object.
     */
    public Boolean getSuptKuaiDiPrint() {
        return this.suptKuaiDiPrint;
    }

    /**
     * <p>Getter for the field suptPCPrintFHD.</p>
     *
     * @return a {@link java.lang.Boolean} object.
     */
    public Boolean getSuptPCPrintFHD() {
        return this.suptPCPrintFHD;
    }

    /**
     * <p>Getter for the field suptPrintColorSize.</p>
     *
     * @return a {@link java.lang.Boolean} object.
     */
    public Boolean getSuptPrintColorSize() {
        return this.suptPrintColorSize;
    }

    /**
     * <p>Getter for the field suptReturnFee.</p>
     *
     * @return a {@link java.lang.Boolean} object.
     */
    public Boolean getSuptReturnFee() {
        return this.suptReturnFee;
    }

    /**
     * <p>Getter for the field suptShopCode.</p>
     *
     * @return a {@link java.lang.Boolean} object.
     */
    public Boolean getSuptShopCode() {
        return this.suptShopCode;
    }

    /**
     * <p>Getter for the field suptShopSalerPerformance.</p>
     *
     * @return a {@link java.lang.Boolean} object.
     */
    public Boolean getSuptShopSalerPerformance() {
        return this.suptShopSalerPerformance;
    }

    /**
     * <p>Getter for the field used.</p>
     *
     * @return a {@link java.lang.Boolean} object.
     */
    public Boolean getUsed() {
        return this.used;
    }

    /**
     * <p>Setter for the field shopId.</p>
     *
     * @param shopId a {@link java.lang.Long} object.
     */
    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    /**
     * <p>Setter for the field shopName.</p>
     *
     * @param shopName a {@link java.lang.String} object.
     */
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * <p>Setter for the field suptBindsubShop.</p>
     *
     * @param suptBindsubShop a {@link java.lang.Boolean} object.
     */
    public void setSuptBindsubShop(Boolean suptBindsubShop) {
        this.suptBindsubShop = suptBindsubShop;
    }

    /**
     * <p>Setter for the field suptCustomerPoint.</p>
     *
     * @param suptCustomerPoint a {@link java.lang.Boolean} object.
     */
    public void setSuptCustomerPoint(Boolean suptCustomerPoint) {
        this.suptCustomerPoint = suptCustomerPoint;
    }

    /**
     * <p>Setter for the field suptKuaiDiPrint.</p>
     *
     * @param suptKuaiDiPrint a {@link java.lang.Boolean} object.
     */
    public void setSuptKuaiDiPrint(Boolean suptKuaiDiPrint) {
        this.suptKuaiDiPrint = suptKuaiDiPrint;
    }

    /**
     * <p>Setter for the field suptPCPrintFHD.</p>
     *
     * @param suptPCPrintFHD a {@link java.lang.Boolean} object.
     */
    public void setSuptPCPrintFHD(Boolean suptPCPrintFHD) {
        this.suptPCPrintFHD = suptPCPrintFHD;
    }

    /**
     * <p>Setter for the field suptPrintColorSize.</p>
     *
     * @param suptPrintColorSize a {@link java.lang.Boolean} object.
     */
    public void setSuptPrintColorSize(Boolean suptPrintColorSize) {
        this.suptPrintColorSize = suptPrintColorSize;
    }

    /**
     * <p>Setter for the field suptReturnFee.</p>
     *
     * @param suptReturnFee a {@link java.lang.Boolean} object.
     */
    public void setSuptReturnFee(Boolean suptReturnFee) {
        this.suptReturnFee = suptReturnFee;
    }

    /**
     * <p>Setter for the field suptShopCode.</p>
     *
     * @param suptShopCode a {@link java.lang.Boolean} object.
     */
    public void setSuptShopCode(Boolean suptShopCode) {
        this.suptShopCode = suptShopCode;
    }

    /**
     * <p>Setter for the field suptShopSalerPerformance.</p>
     *
     * @param suptShopSalerPerformance a {@link java.lang.Boolean} object.
     */
    public void setSuptShopSalerPerformance(Boolean suptShopSalerPerformance) {
        this.suptShopSalerPerformance = suptShopSalerPerformance;
    }

    /**
     * <p>Setter for the field used.</p>
     *
     * @param used a {@link java.lang.Boolean} object.
     */
    public void setUsed(Boolean used) {
        this.used = used;
    }
}
