/*
 * Holds the counts, memo, name and kuanHao of one inventory-handling entry for one shop and item.
 * ItemInventoryHandleDataPage lists instances of it.
 */
package com.caldetix.sjq.module.inventory;

/**
 * No toString, equals or hashCode is declared, so logs and the page's list text show Object's
 * identity form.
 */
public class InventoryHandleRecord {
	private Long shopId;
	private Long itemId;
	/**
	 * Both counts are boxed and null until set. Unboxing them in arithmetic throws
	 * NullPointerException.
	 */
	private Integer inventoryCount;
	private Integer itemCount;
	private String memo;
	private String name;
	private String kuanHao;
	public Integer getInventoryCount() {
		return inventoryCount;
	}
	public Integer getItemCount() {
		return itemCount;
	}
	public Long getItemId() {
		return itemId;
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
	public Long getShopId() {
		return shopId;
	}
	public void setInventoryCount(Integer inventoryCount) {
		this.inventoryCount = inventoryCount;
	}
	public void setItemCount(Integer itemCount) {
		this.itemCount = itemCount;
	}
	public void setItemId(Long itemId) {
		this.itemId = itemId;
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
	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}
	
	
}
