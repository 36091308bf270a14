/*
 * Carries a list of inventory ids together with one memo and one creation text that apply to them
 * as a batch.
 */
package com.caldetix.sjq.module.inventory;

import java.util.List;

public class ItemInventoryHandleDTO {
	/**
	 * The list is stored and returned by reference, so later changes by the caller show through.
	 */
	private List<Long> inventoryIds;
	private String memo;
	/**
	 * createdOn is plain text, and no date parsing or validation happens here.
	 */
	private String createdOn;
	public String getCreatedOn() {
		return createdOn;
	}

	public List<Long> getInventoryIds() {
		return inventoryIds;
	}

	public String getMemo() {
		return memo;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public void setInventoryIds(List<Long> inventoryIds) {
		this.inventoryIds = inventoryIds;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	@Override
	public String toString() {
		return "ItemInventoryHandleDTO(inventoryIds=" + getInventoryIds() + ", memo=" + getMemo() + ", createdOn="
				+ getCreatedOn() + ")";
	}

	
}
