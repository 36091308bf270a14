/*
 * Describes one record tied to an order id, shop and item. It holds two counts, timestamps, memo,
 * an error flag, kuanHao and name, plus two lists of SkuPropertyDTO. It only stores values;
 * nothing here checks that the counts agree with the lists or that the two lists relate to each
 * other. The class declares no toString, equals or hashCode, so identity semantics apply in
 * collections and logs.
 */
package com.caldetix.sjq.module.inventory;

import com.caldetix.sjq.module.item.SkuPropertyDTO;

import java.util.Date;
import java.util.List;

/**
 * 盘点单记录
 */
public class ItemInventoryOrderDTO {
	private Long orderId;
	private Long shopId;
	/**
	 * Both totalCount and totalItemCount are boxed, read null until set, and throw
	 * NullPointerException if unboxed while unset.
	 */
	private Integer totalCount;
	/**
	 * The Dates are stored and returned by reference, so mutating one outside changes this record.
	 */
	private Date createdOn;
	private Date updatedOn;
	private Long itemId;
	private Integer totalItemCount;
	private String memo;
	/**
	 * hasError has three states: null, TRUE and FALSE. Writing if (getHasError()) throws
	 * NullPointerException when it was never set; Boolean.TRUE.equals(getHasError()) treats null
	 * as false.
	 */
	private Boolean hasError;
	private String kuanHao;
	private String name;
	
	/**
	 * Both lists share the SkuPropertyDTO element type, are null until set, and are kept by
	 * reference. Each setter replaces its own list only, so the two can hold different lengths.
	 */
	private List<SkuPropertyDTO> skuPropertyDTOs;
	private List<SkuPropertyDTO> itemSkuPropertyDTOs;
	
	public Date getCreatedOn() {
		return createdOn;
	}
	public Boolean getHasError() {
		return hasError;
	}
	public Long getItemId() {
		return itemId;
	}
	public List<SkuPropertyDTO> getItemSkuPropertyDTOs() {
		return itemSkuPropertyDTOs;
	}

	public String getKuanHao() {
		return kuanHao;
	}
	public String getMemo() {
		return memo;
	}
	public String getName() {
		return name;
	}
	public Long getOrderId() {
		return orderId;
	}
	public Long getShopId() {
		return shopId;
	}

	public List<SkuPropertyDTO> getSkuPropertyDTOs() {
		return skuPropertyDTOs;
	}

	public Integer getTotalCount() {
		return totalCount;
	}
	public Integer getTotalItemCount() {
		return totalItemCount;
	}
	public Date getUpdatedOn() {
		return updatedOn;
	}
	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}
	public void setHasError(Boolean hasError) {
		this.hasError = hasError;
	}
	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}
	
	public void setItemSkuPropertyDTOs(List<SkuPropertyDTO> itemSkuPropertyDTOs) {
		this.itemSkuPropertyDTOs = itemSkuPropertyDTOs;
	}
	
	public void setKuanHao(String kuanHao) {
		this.kuanHao = kuanHao;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}
	public void setSkuPropertyDTOs(List<SkuPropertyDTO> skuPropertyDTOs) {
		this.skuPropertyDTOs = skuPropertyDTOs;
	}
	
	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}
	public void setTotalItemCount(Integer totalItemCount) {
		this.totalItemCount = totalItemCount;
	}
	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

}
