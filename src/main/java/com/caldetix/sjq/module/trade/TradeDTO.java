/*
 * Carries one trade for display: it extends Trade with company, customer and shop names and ids,
 * pay and logistics status codes, and the trade's item lines in orderDTOs. It overrides several
 * Trade accessors so those values live in fields declared here. getThisFee is the one derived
 * value, computed from amounts inherited from Trade; every other member just stores or returns a
 * field. Instances are filled through setters and read through getters with no validation, so any
 * object field may be null until set.
 */
package com.caldetix.sjq.module.trade;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TradeDTO extends Trade implements Serializable
{

	private String company;
	private Long companyId;
	private String created;
	private Date createdOn;
	private String customer;
	private String customerAddress;
	
	private Long customerId;
	private Long customerOrderId;
	private Integer logisticsStatus;
	
	/**
	 * Held by reference: setOrderDTOs stores the list as given and getOrderDTOs returns that same
	 * list, so changes made by either side are seen by the other. It is null until set.
	 */
	private List<TradeItemDTO> orderDTOs;
	private Integer payStatus;
	private Integer payTradeCategroy;

	private Long payTradeId;
	private String shareURL;
	
	private Long shopId;
	private String shopName;
	private String telePhone;
	private double thisFee;
	private Long toShopId;

	private String toShopName;

	private Long tradeId;
	
	public String getCompany()
	{
		return company;
	}
	public Long getCompanyId()
	{
		return companyId;
	}
	
	public String getCreated()
	{
		return created;
	}

	public Date getCreatedOn()
	{
		return createdOn;
	}

	public String getCustomer()
	{
		return customer;
	}

	public String getCustomerAddress()
	{
		return customerAddress;
	}

	public Long getCustomerId()
	{
		return customerId;
	}

	public Long getCustomerOrderId()
	{
		return customerOrderId;
	}

	public Integer getLogisticsStatus()
	{
		return logisticsStatus;
	}

	public List<TradeItemDTO> getOrderDTOs()
	{
		return orderDTOs;
	}

	public Integer getPayStatus()
	{
		return payStatus;
	}

	public Integer getPayTradeCategroy()
	{
		return payTradeCategroy;
	}

	public Long getPayTradeId()
	{
		return payTradeId;
	}

	public String getShareURL()
	{
		return shareURL;
	}

	/**
	 * Overrides Trade's getter to return the shopId declared here; any Trade code that calls
	 * getShopId on this object also gets this value.
	 */
	@Override
	public Long getShopId()
	{
		return shopId;
	}

	@Override
	public String getShopName()
	{
		return shopName;
	}

	public String getTelePhone()
	{
		return telePhone;
	}
	
	/**
	 * Computed on each call as the inherited shouldPay minus payedFee, for example 150.0 - 90.0 =
	 * 40.0, and it goes negative when payedFee is larger. The result comes only from those two
	 * inherited amounts. Because it is double arithmetic it can carry rounding, as in 0.3 - 0.1 =
	 * 0.19999999999999998.
	 */
	public double getThisFee()
	{
		return getShouldPay() - getPayedFee();
	}
	
	public Long getToShopId()
	{
		return toShopId;
	}
	
	public String getToShopName()
	{
		return toShopName;
	}
	
	public Long getTradeId()
	{
		return tradeId;
	}
	
	public void setCompany(String company)
	{
		this.company = company;
	}
	
	public void setCompanyId(Long companyId)
	{
		this.companyId = companyId;
	}
	
	public void setCreated(String created)
	{
		this.created = created;
	}

	public void setCreatedOn(Date createdOn)
	{
		this.createdOn = createdOn;
	}

	@Override
	public void setCustomer(String customer)
	{
		this.customer = customer;
	}

	public void setCustomerAddress(String customerAddress)
	{
		this.customerAddress = customerAddress;
	}
	public void setCustomerId(Long customerId)
	{
		this.customerId = customerId;
	}

	@Override
	public void setCustomerOrderId(Long customerOrderId)
	{
		this.customerOrderId = customerOrderId;
	}

	public void setLogisticsStatus(Integer logisticsStatus)
	{
		this.logisticsStatus = logisticsStatus;
	}

	public void setOrderDTOs(List<TradeItemDTO> orderDTOs)
	{
		this.orderDTOs = orderDTOs;
	}

	public void setPayStatus(Integer payStatus)
	{
		this.payStatus = payStatus;
	}

	public void setPayTradeCategroy(Integer payTradeCategroy)
	{
		this.payTradeCategroy = payTradeCategroy;
	}

	
	public void setPayTradeId(Long payTradeId)
	{
		this.payTradeId = payTradeId;
	}
	
	public void setShareURL(String shareURL)
	{
		this.shareURL = shareURL;
	}

	@Override
	public void setShopId(Long shopId)
	{
		this.shopId = shopId;
	}

	@Override
	public void setShopName(String shopName)
	{
		this.shopName = shopName;
	}
	
	public void setTelePhone(String telePhone)
	{
		this.telePhone = telePhone;
	}

	
	public void setThisFee(double thisFee)
	{
		this.thisFee = thisFee;
	}

	public void setToShopId(Long toShopId)
	{
		this.toShopId = toShopId;
	}

	@Override
	public void setToShopName(String toShopName)
	{
		this.toShopName = toShopName;
	}

	
	public void setTradeId(Long tradeId)
	{
		this.tradeId = tradeId;
	}

}
