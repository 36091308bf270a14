package com.caldetix.sjq.module.shop;

/**
 * Plain holder with no validation, equals or toString override. Every setter stores its argument
 * unchanged, including null.
 */
public class ShopBaseDTO {

    /**
     * The String fields stay null until set, and no format is checked for deviceId or phone.
     */
    private String deviceId;
    private String machineType;
    private String phone;
    private String shopName;
    /**
     * Primitive int, so an unset shop type reads 0 rather than null, and that cannot be told apart
     * from an explicit setShopType(0).
     */
    private int shopType;

    /**
     * <p>Getter for the field deviceId.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * <p>Getter for the field machineType.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getMachineType() {
        return machineType;
    }

    /**
     * <p>Getter for the field phone.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getPhone() {
        return phone;
    }

    /**
     * <p>Getter for the field shopName.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getShopName() {
        return shopName;
    }

    /**
     * <p>Getter for the field shopType.</p>
     *
     * @return a int.
     */
    public int getShopType() {
        return shopType;
    }

    /**
     * <p>Setter for the field deviceId.</p>
     *
     * @param deviceId a {@link java.lang.String} object.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * <p>Setter for the field machineType.</p>
     *
     * @param machineType a {@link java.lang.String} object.
     */
    public void setMachineType(String machineType) {
        this.machineType = machineType;
    }

    /**
     * <p>Setter for the field phone.</p>
     *
     * @param phone a {@link java.lang.String} object.
     */
    public void setPhone(String phone) {
        this.phone = phone;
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
     * <p>Setter for the field shopType.</p>
     *
     * @param shopType a int.
     */
    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

}
