/*
 * Extends DataPage with a list of InventoryHandleRecord entries and three totals. It mirrors
 * ItemInventoryDataPage in shape.
 */
package com.caldetix.sjq.module.inventory;

import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

public class ItemInventoryHandleDataPage extends DataPage {
	/**
	 * setInventoryRecordDTOs stores the caller's list itself, not a copy.
	 */
	private List<InventoryHandleRecord> inventoryRecordDTOs;
	/**
	 * Like the list, the totals are plain stored values that nothing recomputes. A mismatch with
	 * the list is left to whoever sets them.
	 */
	private Long totalInventoryCount;
	private Long totalStockCount;
	private Double totalFee;
	public List<InventoryHandleRecord> getInventoryRecordDTOs() {
		return inventoryRecordDTOs;
	}
	public Double getTotalFee() {
		return totalFee;
	}
	public Long getTotalInventoryCount() {
		return totalInventoryCount;
	}
	public Long getTotalStockCount() {
		return totalStockCount;
	}
	public void setInventoryRecordDTOs(List<InventoryHandleRecord> inventoryRecordDTOs) {
		this.inventoryRecordDTOs = inventoryRecordDTOs;
	}
	public void setTotalFee(Double totalFee) {
		this.totalFee = totalFee;
	}
	public void setTotalInventoryCount(Long totalInventoryCount) {
		this.totalInventoryCount = totalInventoryCount;
	}
	public void setTotalStockCount(Long totalStockCount) {
		this.totalStockCount = totalStockCount;
	}
	@Override
	public String toString() {
		// Parent DataPage state is left out because super.toString is not called. Records print in
		// identity form since InventoryHandleRecord declares no toString.
		return "ItemInventoryHandleDataPage(inventoryRecordDTOs=" + getInventoryRecordDTOs()
				+ ", totalInventoryCount=" + getTotalInventoryCount() + ", totalStockCount=" + getTotalStockCount()
				+ ", totalFee=" + getTotalFee() + ")";
	}
	
	
}
