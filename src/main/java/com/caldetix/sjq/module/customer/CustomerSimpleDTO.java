/*
 * Holds a flat set of customer values (ids, name, telephone, trade dates and counts, amounts split
 * by payment channel, balance, points, saler, shop and address) as a serializable bean. Each field
 * has one plain getter and setter with no checks. toString reads every field back through those
 * getters. Nothing here computes one field from another, so any total or balance is only as right
 * as whatever set it.
 */
package com.caldetix.sjq.module.customer;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field is a primitive or a Long, String, Date, Integer or Double, all of them serializable.
 * Default Java serialization can therefore write an instance without extra handling.
 */
public class CustomerSimpleDTO implements Serializable {

	private Long shopId;
	private Long customerId;
	private String name;
	private String namepy;
	private String namesxpy;
	private String telephone;
	/**
	 * setLastestTradeTime and setUpdatedOn store the caller's Date object itself, and the getters
	 * return that same object. Mutating it outside this class silently changes the DTO.
	 */
	private Date lastestTradeTime;
	private Date updatedOn;
	private Integer tradeCount;
	private String memo;
	/**
	 * As a primitive, kuaidiId reads 0 when never set, while the Long ids read null. A zero here
	 * cannot be told apart from "not set".
	 */
	private long kuaidiId;
	private String kuaiDiName;
	private String syncTime;
	private Long syncSecond;
	/**
	 * created is kept as text rather than a Date, so no parsing or format check happens on the way
	 * in.
	 */
	private String created;
	/**
	 * Defaults to false when never set.
	 */
	private boolean used;

	/**
	 * The primitive amount fields start at 0.0 and can never be null, so they can be summed
	 * without null checks.
	 */
	private double unpayedFee = 0.00;
	private double unpayStill = 0.00;
	/**
	 * payedFee is boxed but starts at 0.0. setPayedFee still accepts null, after which getPayedFee
	 * returns null and unboxing it into a double throws NullPointerException.
	 */
	private Double payedFee = 0.00;
	private double payedCash = 0.00;
	private double payedCard = 0.00;
	private double payedRemit = 0.00;
	private double payedWeixin = 0.00;
	private double payedZhifubao = 0.00;
	private double balanceFee = 0.00;
	/**
	 * shopSalerId and customerPoint are primitives and read 0 until set.
	 */
	private long shopSalerId;
	private String salerName;
	private int customerPoint;
	private Long mallUserId;
	private String shopName;
	private String address;
	/**
	 * Unlike the other amounts, customerDebt has no initializer, so it is null until
	 * setCustomerDebt runs.
	 */
	private Double customerDebt;
	private String tradeDays;

	@Override
	public String toString() {
		// The text is built through the getters, so a subclass that overrides a getter changes
		// this output. Unset boxed and String fields print as "null", and Dates print via
		// Date.toString in the JVM's default time zone.
		return "CustomerSimpleDTO(shopId=" + getShopId() + ", customerId=" + getCustomerId() + ", name=" + getName()
				+ ", namepy=" + getNamepy() + ", namesxpy=" + getNamesxpy() + ", telephone=" + getTelephone()
				+ ", lastestTradeTime=" + getLastestTradeTime() + ", updatedOn=" + getUpdatedOn() + ", tradeCount="
				+ getTradeCount() + ", memo=" + getMemo() + ", kuaidiId=" + getKuaidiId() + ", kuaiDiName="
				+ getKuaiDiName() + ", syncTime=" + getSyncTime() + ", syncSecond=" + getSyncSecond() + ", created="
				+ getCreated() + ", used=" + isUsed() + ", unpayedFee=" + getUnpayedFee() + ", unpayStill="
				+ getUnpayStill() + ", payedFee=" + getPayedFee() + ", payedCash=" + getPayedCash() + ", payedCard="
				+ getPayedCard() + ", payedRemit=" + getPayedRemit() + ", payedWeixin=" + getPayedWeixin()
				+ ", payedZhifubao=" + getPayedZhifubao() + ", balanceFee=" + getBalanceFee() + ", shopSalerId="
				+ getShopSalerId() + ", salerName=" + getSalerName() + ", customerPoint=" + getCustomerPoint()
				+ ", mallUserId=" + getMallUserId() + ", shopName=" + getShopName() + ", address=" + getAddress()
				+ ", customerDebt=" + getCustomerDebt() + ", tradeDays=" + getTradeDays() + ")";
	}

	public String getAddress() {
		return address;
	}

	public double getBalanceFee() {
		return balanceFee;
	}

	public String getCreated() {
		return created;
	}

	public Double getCustomerDebt() {
		return customerDebt;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public int getCustomerPoint() {
		return customerPoint;
	}

	public String getKuaiDiName() {
		return kuaiDiName;
	}

	public long getKuaidiId() {
		return kuaidiId;
	}

	public Date getLastestTradeTime() {
		return lastestTradeTime;
	}

	public Long getMallUserId() {
		return mallUserId;
	}

	public String getMemo() {
		return memo;
	}

	public String getName() {
		return name;
	}

	public String getNamepy() {
		return namepy;
	}

	public String getNamesxpy() {
		return namesxpy;
	}

	public double getPayedCard() {
		return payedCard;
	}

	public double getPayedCash() {
		return payedCash;
	}

	public Double getPayedFee() {
		return payedFee;
	}

	public double getPayedRemit() {
		return payedRemit;
	}

	public double getPayedWeixin() {
		return payedWeixin;
	}

	public double getPayedZhifubao() {
		return payedZhifubao;
	}

	public String getSalerName() {
		return salerName;
	}

	public Long getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public long getShopSalerId() {
		return shopSalerId;
	}

	public Long getSyncSecond() {
		return syncSecond;
	}

	public String getSyncTime() {
		return syncTime;
	}

	public String getTelephone() {
		return telephone;
	}

	public Integer getTradeCount() {
		return tradeCount;
	}

	public String getTradeDays() {
		return tradeDays;
	}

	public double getUnpayStill() {
		return unpayStill;
	}

	public double getUnpayedFee() {
		return unpayedFee;
	}

	public Date getUpdatedOn() {
		return updatedOn;
	}

	public boolean isUsed() {
		return used;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBalanceFee(double balanceFee) {
		this.balanceFee = balanceFee;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setCustomerDebt(Double customerDebt) {
		this.customerDebt = customerDebt;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public void setCustomerPoint(int customerPoint) {
		this.customerPoint = customerPoint;
	}

	public void setKuaiDiName(String kuaiDiName) {
		this.kuaiDiName = kuaiDiName;
	}

	public void setKuaidiId(long kuaidiId) {
		this.kuaidiId = kuaidiId;
	}

	public void setLastestTradeTime(Date lastestTradeTime) {
		this.lastestTradeTime = lastestTradeTime;
	}

	public void setMallUserId(Long mallUserId) {
		this.mallUserId = mallUserId;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNamepy(String namepy) {
		this.namepy = namepy;
	}

	public void setNamesxpy(String namesxpy) {
		this.namesxpy = namesxpy;
	}

	public void setPayedCard(double payedCard) {
		this.payedCard = payedCard;
	}

	public void setPayedCash(double payedCash) {
		this.payedCash = payedCash;
	}

	public void setPayedFee(Double payedFee) {
		this.payedFee = payedFee;
	}

	public void setPayedRemit(double payedRemit) {
		this.payedRemit = payedRemit;
	}

	public void setPayedWeixin(double payedWeixin) {
		this.payedWeixin = payedWeixin;
	}

	public void setPayedZhifubao(double payedZhifubao) {
		this.payedZhifubao = payedZhifubao;
	}

	public void setSalerName(String salerName) {
		this.salerName = salerName;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopSalerId(long shopSalerId) {
		this.shopSalerId = shopSalerId;
	}

	public void setSyncSecond(Long syncSecond) {
		this.syncSecond = syncSecond;
	}

	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setTradeCount(Integer tradeCount) {
		this.tradeCount = tradeCount;
	}

	public void setTradeDays(String tradeDays) {
		this.tradeDays = tradeDays;
	}

	public void setUnpayStill(double unpayStill) {
		this.unpayStill = unpayStill;
	}

	public void setUnpayedFee(double unpayedFee) {
		this.unpayedFee = unpayedFee;
	}

	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

}
