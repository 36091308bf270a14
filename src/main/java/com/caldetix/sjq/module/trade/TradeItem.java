/*
 * Describes one line of a trade: the item's id, name, picture, prices and SKU properties, the
 * quantities bought, returned and sent, and the trade, customer, shop and operator it belongs to.
 * It is a serializable holder whose getters and setters read and write fields directly, with no
 * computation or checks. It is the base that TradeItemDTO extends and partly overrides.
 */
package com.caldetix.sjq.module.trade;

import com.caldetix.sjq.module.item.SkuProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TradeItem implements Serializable
{

	/**
	 * buyCount, disCount, returnCount, totalCount, buyerPrice and itemPrice are primitives that
	 * read 0 until set. itemInitPrice and profit are Double and stay null until set, so callers
	 * that unbox those two must allow for null.
	 */
	private int buyCount;
	private double buyerPrice;
	private Long customerId;
	private String customerName;
	/**
	 * deleted and deleteDate are independent fields: setDeleted does not touch deleteDate, so code
	 * that marks a line deleted has to set each one itself.
	 */
	private Date deleteDate;
	private boolean deleted;
	private int disCount;
	private String itemCompany;
	private Long itemId;
	private Double itemInitPrice;
	private String itemPic;
	private double itemPrice;
	private int itemType;
	private String kuanHao;
	private String memo;

	private String name;
	
	private Long operatorId;
	private Double profit;
	private String resourceId;
	
	private int returnCount;
	/**
	 * salePrice, sentCount and total are initialised to zero, so a fresh item reads 0 for them.
	 * salePrice and sentCount are wrappers, so a later setter call with null replaces that zero
	 * with null.
	 */
	private Double salePrice = 0d;
	private Integer sentCount = 0;
	private Long shopId;
	/**
	 * Stored by reference exactly as passed to setSkuProperties and returned as-is, so the caller
	 * and this item share one list. It is null until set.
	 */
	private List<SkuProperty> skuProperties;
	/**
	 * total is only stored and returned, and nothing here derives it from itemPrice and buyCount.
	 * It holds whatever was last set, whether or not it matches their product.
	 */
	private double total = 0;
	private int totalCount;
	/**
	 * On a TradeItemDTO, getTradeDate and setTradeDate are overridden, so this field is not the
	 * one those calls use.
	 */
	private Date tradeDate;
	private Long tradeId;
	
	private int tradeType;
	
	public int getBuyCount()
	{
		return buyCount;
	}
	public double getBuyerPrice()
	{
		return buyerPrice;
	}
	public Long getCustomerId()
	{
		return customerId;
	}
	public String getCustomerName()
	{
		return customerName;
	}
	public Date getDeleteDate()
	{
		return deleteDate;
	}
	public int getDisCount()
	{
		return disCount;
	}
	public String getItemCompany()
	{
		return itemCompany;
	}
	public Long getItemId()
	{
		return itemId;
	}
	
	public Double getItemInitPrice()
	{
		return itemInitPrice;
	}
	
	public String getItemPic()
	{
		return itemPic;
	}
	
	public double getItemPrice()
	{
		return itemPrice;
	}

	public int getItemType()
	{
		return itemType;
	}

	public String getKuanHao()
	{
		return kuanHao;
	}

	public String getMemo()
	{
		return memo;
	}

	public String getName()
	{
		return name;
	}

	public Long getOperatorId()
	{
		return operatorId;
	}

	public Double getProfit()
	{
		return profit;
	}
	public String getResourceId()
	{
		return resourceId;
	}
	public int getReturnCount()
	{
		return returnCount;
	}
	
	public Double getSalePrice()
	{
		return salePrice;
	}
	public Integer getSentCount()
	{
		return sentCount;
	}
	public Long getShopId()
	{
		return shopId;
	}
	public List<SkuProperty> getSkuProperties()
	{
		return skuProperties;
	}
	public double getTotal()
	{
		return total;
	}
	public int getTotalCount()
	{
		return totalCount;
	}
	public Date getTradeDate()
	{
		return tradeDate;
	}
	public Long getTradeId()
	{
		return tradeId;
	}
	public int getTradeType()
	{
		return tradeType;
	}
	public boolean isDeleted()
	{
		return deleted;
	}
	public void setBuyCount(int buyCount)
	{
		this.buyCount = buyCount;
	}

	public void setBuyerPrice(double buyerPrice)
	{
		this.buyerPrice = buyerPrice;
	}
	
	public void setCustomerId(Long customerId)
	{
		this.customerId = customerId;
	}

	public void setCustomerName(String customerName)
	{
		this.customerName = customerName;
	}

		public void setDeleteDate(Date deleteDate)
	{
		this.deleteDate = deleteDate;
	}

	public void setDeleted(boolean deleted)
	{
		this.deleted = deleted;
	}

	public void setDisCount(int disCount)
	{
		this.disCount = disCount;
	}
	
	public void setItemCompany(String itemCompany)
	{
		this.itemCompany = itemCompany;
	}

	public void setItemId(Long itemId)
	{
		this.itemId = itemId;
	}
	
	public void setItemInitPrice(Double itemInitPrice)
	{
		this.itemInitPrice = itemInitPrice;
	}

	public void setItemPic(String itemPic)
	{
		this.itemPic = itemPic;
	}

	public void setItemPrice(double itemPrice)
	{
		this.itemPrice = itemPrice;
	}

	public void setItemType(int itemType)
	{
		this.itemType = itemType;
	}


	public void setKuanHao(String kuanHao)
	{
		this.kuanHao = kuanHao;
	}

	public void setMemo(String memo)
	{
		this.memo = memo;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	
	public void setOperatorId(Long operatorId)
	{
		this.operatorId = operatorId;
	}

	public void setProfit(Double profit)
	{
		this.profit = profit;
	}

	public void setResourceId(String resourceId)
	{
		this.resourceId = resourceId;
	}

	public void setReturnCount(int returnCount)
	{
		this.returnCount = returnCount;
	}

	public void setSalePrice(Double salePrice)
	{
		this.salePrice = salePrice;
	}

	public void setSentCount(Integer sentCount)
	{
		this.sentCount = sentCount;
	}
	
	public void setShopId(Long shopId)
	{
		this.shopId = shopId;
	}

	public void setSkuProperties(List<SkuProperty> skuProperties)
	{
		this.skuProperties = skuProperties;
	}

	public void setTotal(double total)
	{
		this.total = total;
	}

	public void setTotalCount(int totalCount)
	{
		this.totalCount = totalCount;
	}
	
	public void setTradeDate(Date tradeDate)
	{
		this.tradeDate = tradeDate;
	}
	
	public void setTradeId(Long tradeId)
	{
		this.tradeId = tradeId;
	}
	

	public void setTradeType(int tradeType)
	{
		this.tradeType = tradeType;
	}
	
}
