/*
 * Extends a trade line with display data: brand, category, season and company names with their
 * ids, images, a price list, SKU property DTOs, the order id and timestamps. It redeclares
 * itemCompany and tradeDate and overrides their accessors. On a TradeItemDTO those values are read
 * and written in this class's fields, and the shown setters leave TradeItem's private copies
 * untouched. Every other member is plain field access or inherited unchanged.
 */
package com.caldetix.sjq.module.trade;

import com.caldetix.sjq.module.item.ItemImageDTO;
import com.caldetix.sjq.module.item.ItemPrice;
import com.caldetix.sjq.module.item.SkuPropertyDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TradeItemDTO extends TradeItem implements Serializable
{

	private String created;
	private Date createdOn;
	private List<ItemImageDTO> images;
	private String itemBrand;
	private Long itemBrandId;
	private String itemCategory;
	
	private Long itemCategoryId;
	/**
	 * Shadows TradeItem's private itemCompany. Because getItemCompany and setItemCompany are both
	 * overridden, a value set through either a TradeItem or a TradeItemDTO reference lands here.
	 */
	private String itemCompany;
	private Long itemCompanyId;
	/**
	 * The price list, images and SKU DTO lists are stored and returned by reference and are null
	 * until their setters run.
	 */
	private List<ItemPrice> itemPriceList;
	private String itemSeason;
	private Long itemSeasonId;
	private Long orderId;
	private String picUrl;
	private String pictureUrl;
	/**
	 * remainCount and useBuyPrice are primitives, so an item built without setting them reports 0
	 * and false.
	 */
	private int remainCount;
	/**
	 * This list is separate from the inherited skuProperties, and setting one leaves the other as
	 * it was. Code that reads SKU data must know which of the two was filled.
	 */
	private List<SkuPropertyDTO> skuPropertyDTOs;
	/**
	 * Shadows TradeItem's tradeDate through the overridden getTradeDate and setTradeDate, so
	 * TradeItem code that calls getTradeDate on this object gets this value.
	 */
	private Date tradeDate;
	private Date updatedOn;
	private boolean useBuyPrice;
	
	public String getCreated()
	{
		return created;
	}

	public Date getCreatedOn()
	{
		return createdOn;
	}

	public List<ItemImageDTO> getImages()
	{
		return images;
	}

	public String getItemBrand()
	{
		return itemBrand;
	}

	public Long getItemBrandId()
	{
		return itemBrandId;
	}

	public String getItemCategory()
	{
		return itemCategory;
	}

	public Long getItemCategoryId()
	{
		return itemCategoryId;
	}

	@Override
	public String getItemCompany()
	{
		return itemCompany;
	}

	public Long getItemCompanyId()
	{
		return itemCompanyId;
	}

	public List<ItemPrice> getItemPriceList()
	{
		return itemPriceList;
	}

	public String getItemSeason()
	{
		return itemSeason;
	}

	public Long getItemSeasonId()
	{
		return itemSeasonId;
	}

	public Long getOrderId()
	{
		return orderId;
	}

	public String getPicUrl()
	{
		return picUrl;
	}

	public String getPictureUrl()
	{
		return pictureUrl;
	}

	public int getRemainCount()
	{
		return remainCount;
	}

	public List<SkuPropertyDTO> getSkuPropertyDTOs()
	{
		return skuPropertyDTOs;
	}

	@Override
	public Date getTradeDate()
	{
		return tradeDate;
	}

	public Date getUpdatedOn()
	{
		return updatedOn;
	}

	public boolean isUseBuyPrice()
	{
		return useBuyPrice;
	}

	public void setCreated(String created)
	{
		this.created = created;
	}

	public void setCreatedOn(Date createdOn)
	{
		this.createdOn = createdOn;
	}

	public void setImages(List<ItemImageDTO> images)
	{
		this.images = images;
	}

	public void setItemBrand(String itemBrand)
	{
		this.itemBrand = itemBrand;
	}

	public void setItemBrandId(Long itemBrandId)
	{
		this.itemBrandId = itemBrandId;
	}

	public void setItemCategory(String itemCategory)
	{
		this.itemCategory = itemCategory;
	}

	public void setItemCategoryId(Long itemCategoryId)
	{
		this.itemCategoryId = itemCategoryId;
	}

	@Override
	public void setItemCompany(String itemCompany)
	{
		this.itemCompany = itemCompany;
	}

	public void setItemCompanyId(Long itemCompanyId)
	{
		this.itemCompanyId = itemCompanyId;
	}

	public void setItemPriceList(List<ItemPrice> itemPriceList)
	{
		this.itemPriceList = itemPriceList;
	}

	public void setItemSeason(String itemSeason)
	{
		this.itemSeason = itemSeason;
	}

	public void setItemSeasonId(Long itemSeasonId)
	{
		this.itemSeasonId = itemSeasonId;
	}

	public void setOrderId(Long orderId)
	{
		this.orderId = orderId;
	}

	public void setPicUrl(String picUrl)
	{
		this.picUrl = picUrl;
	}

	public void setPictureUrl(String pictureUrl)
	{
		this.pictureUrl = pictureUrl;
	}

	public void setRemainCount(int remainCount)
	{
		this.remainCount = remainCount;
	}

	public void setSkuPropertyDTOs(List<SkuPropertyDTO> skuPropertyDTOs)
	{
		this.skuPropertyDTOs = skuPropertyDTOs;
	}

	@Override
	public void setTradeDate(Date tradeDate)
	{
		this.tradeDate = tradeDate;
	}

	public void setUpdatedOn(Date updatedOn)
	{
		this.updatedOn = updatedOn;
	}

	public void setUseBuyPrice(boolean useBuyPrice)
	{
		this.useBuyPrice = useBuyPrice;
	}

}
