/*
 * Describes a registered device: its name, its mType, a MAC address, an OS version, an app
 * version, a telephone, the shop it belongs to, a list of shop ids, a shop name and a used flag.
 * It adds these properties on top of AuditableLongEntity, and IPadMachineDTO extends it further
 * with creation and update dates.
 */
package com.caldetix.sjq.module.shop;

import java.util.List;

public class IPadMachine extends AuditableLongEntity {
    private String mType;
    private String macAddress;
    private String name;
    private String osVer;
    private Long shopId;
    /**
     * Kept separately from shopId; nothing here keeps the list and the single id consistent with
     * each other.
     */
    private List<Long> shopIds;
    private String shopName;
    private String telephone;
    private String version;
    /**
     * A new device counts as in use until setUsed(false) is called.
     */
    private boolean used = true;

    /**
     * Under the JavaBeans naming rules, a name whose first two letters are capitals keeps its
     * case, so introspection sees this property as MType rather than mType.
     */
    public String getMType() {
        return this.mType;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public String getName() {
        return this.name;
    }

    public String getOsVer() {
        return this.osVer;
    }

    public Long getShopId() {
        return this.shopId;
    }

    public List<Long> getShopIds() {
        return this.shopIds;
    }

    public String getShopName() {
        return this.shopName;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isUsed() {
        return this.used;
    }

    public void setMType(String mType) {
        this.mType = mType;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setShopIds(List<Long> shopIds) {
        this.shopIds = shopIds;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
