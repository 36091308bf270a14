/*
 * Mutable bean for one saler record: each private field is read and written only through its own
 * getter and setter, with no checks, conversion or side effects, so callers may fill it in any
 * order. Unset fields keep Java defaults: null for objects, 0 or false for primitives.
 */
package com.caldetix.sjq.module.user;

import com.caldetix.sjq.module.shop.ShopSalerImageDTO;

import java.util.Date;
import java.util.List;

//CHECKSTYLE:OFF
public class ShopSalerDTO {
	
	/**
	 * A primitive long, so a record whose id was never set reports 0 rather than null.
	 */
	private long salerId;
	
	private String name;
	
	private String jobNumber;

	private String telephone;
	
	private String sfzm;

	/**
	 * Kept as a String with no format check, while UserDTO holds birthday as a Date, so copying
	 * between the two needs an explicit conversion.
	 */
	private String birthday;

	private String memo;

	private String mdAddress;
	
	/**
	 * Primitive double: a total that was never set reads as 0.0, the same as a real zero.
	 */
	private double totalSales;
	
	private String syncTime;

	private boolean used;
	
	/**
	 * The same Date object goes in and comes out, so mutating it from outside also changes this
	 * DTO.
	 */
	private Date updatedOn;
	
	private int downSalerCount;
	
	private String nickName;
	
	private String upSalerName;
	
	private long upSalerId;
	
	/**
	 * The setter stores the caller's list itself and the getter returns that same list, so changes
	 * made through either reference show up in this DTO.
	 */
	private List<ShopSalerImageDTO> salerimages;

	public String getBirthday() {
		return birthday;
	}

	public int getDownSalerCount() {
		return downSalerCount;
	}

	public String getJobNumber() {
		return jobNumber;
	}

	public String getMdAddress() {
		return mdAddress;
	}

	public String getMemo() {
		return memo;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public long getSalerId() {
		return salerId;
	}

	public List<ShopSalerImageDTO> getSalerimages() {
		return salerimages;
	}

	public String getSfzm() {
		return sfzm;
	}

	public String getSyncTime() {
		return syncTime;
	}

	public String getTelephone() {
		return telephone;
	}

	public double getTotalSales() {
		return totalSales;
	}

	public long getUpSalerId() {
		return upSalerId;
	}

	public String getUpSalerName() {
		return upSalerName;
	}

	public Date getUpdatedOn() {
		return updatedOn;
	}

	public boolean isUsed() {
		return used;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setDownSalerCount(int downSalerCount) {
		this.downSalerCount = downSalerCount;
	}

	public void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}

	public void setMdAddress(String mdAddress) {
		this.mdAddress = mdAddress;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSalerId(long salerId) {
		this.salerId = salerId;
	}

	public void setSalerimages(List<ShopSalerImageDTO> salerimages) {
		this.salerimages = salerimages;
	}

	public void setSfzm(String sfzm) {
		this.sfzm = sfzm;
	}

	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setTotalSales(double totalSales) {
		this.totalSales = totalSales;
	}

	public void setUpSalerId(long upSalerId) {
		this.upSalerId = upSalerId;
	}

	public void setUpSalerName(String upSalerName) {
		this.upSalerName = upSalerName;
	}

	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}
	

}
//CHECKSTYLE:ON
