/*
 * Holds one aggregated row of trade quantities (bought, returned and total bought) together with
 * the item, brand, category and customer it refers to, by id and name. Getters and setters access
 * the fields directly, and nothing here is derived.
 */
package com.caldetix.sjq.module.trade;

public class TradeSumDTO
{
	/**
	 * Every id is a primitive long, so an unset id reads as 0 rather than null, and a caller
	 * cannot tell a missing id from 0 by the value alone.
	 */
	private long brandId;
	private String brandName;
	/**
	 * buyNum, returnNum and totalBuy are independent ints. totalBuy is not computed from the other
	 * two, so it holds only what was set.
	 */
	private int buyNum;
	private long categoryId;
	private String categoryName;
	private long customerId;
	private String customerName;
	private long itemId;
	private String kuanhao;
	private String name;
	private int returnNum;
	private int totalBuy;
	
	public long getBrandId()
	{
		return brandId;
	}

	public String getBrandName()
	{
		return brandName;
	}

	public int getBuyNum()
	{
		return buyNum;
	}

	public long getCategoryId()
	{
		return categoryId;
	}

	public String getCategoryName()
	{
		return categoryName;
	}

	public long getCustomerId()
	{
		return customerId;
	}

	public String getCustomerName()
	{
		return customerName;
	}

	public long getItemId()
	{
		return itemId;
	}

	public String getKuanhao()
	{
		return kuanhao;
	}

	public String getName()
	{
		return name;
	}

	public int getReturnNum()
	{
		return returnNum;
	}

	public int getTotalBuy()
	{
		return totalBuy;
	}

	public void setBrandId(long brandId)
	{
		this.brandId = brandId;
	}

	public void setBrandName(String brandName)
	{
		this.brandName = brandName;
	}

	public void setBuyNum(int buyNum)
	{
		this.buyNum = buyNum;
	}

	public void setCategoryId(long categoryId)
	{
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName)
	{
		this.categoryName = categoryName;
	}

	public void setCustomerId(long customerId)
	{
		this.customerId = customerId;
	}

	public void setCustomerName(String customerName)
	{
		this.customerName = customerName;
	}

	public void setItemId(long itemId)
	{
		this.itemId = itemId;
	}

	public void setKuanhao(String kuanhao)
	{
		this.kuanhao = kuanhao;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setReturnNum(int returnNum)
	{
		this.returnNum = returnNum;
	}

	public void setTotalBuy(int totalBuy)
	{
		this.totalBuy = totalBuy;
	}

}
