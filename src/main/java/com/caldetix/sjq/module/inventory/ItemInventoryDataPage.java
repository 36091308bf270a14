/*
 * Extends DataPage with a list of ItemInventoryOrderDTO rows plus three aggregate totals. The
 * totals are filled in by their setters alone.
 */
package com.caldetix.sjq.module.inventory;

import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

public class ItemInventoryDataPage extends DataPage {
	private List<ItemInventoryOrderDTO> inventoryOrderDTOs;
	/**
	 * The totals are stored independently of inventoryOrderDTOs. Changing the list does not update
	 * them, so callers must set both consistently.
	 */
	private Long totalInventoryCount;
	private Long totalStockCount;
	private Double totalFee;
	
	public List<ItemInventoryOrderDTO> getInventoryOrderDTOs() {
		return inventoryOrderDTOs;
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

	public void setInventoryOrderDTOs(List<ItemInventoryOrderDTO> inventoryOrderDTOs) {
		this.inventoryOrderDTOs = inventoryOrderDTOs;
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
		// Only the four fields declared here are printed, with no call to super.toString. List
		// elements print in Object's identity form because ItemInventoryOrderDTO has no toString.
		return "ItemInventoryDataPage(inventoryOrderDTOs=" + getInventoryOrderDTOs() + ", totalInventoryCount="
				+ getTotalInventoryCount() + ", totalStockCount=" + getTotalStockCount() + ", totalFee=" + getTotalFee()
				+ ")";
	}
	
}
