/*
 * Bundles a page of TradeDTO rows with per-customer summaries and aggregate counts, fees and
 * profit for the same result, on top of what DataPage carries. The object is filled by setters and
 * read by getters, and nothing here computes a total. Each figure therefore holds only what the
 * code filling it stored.
 */
package com.caldetix.sjq.module.trade;

import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

public class TradeDataPage extends DataPage
{
	/**
	 * count and todayCount are primitive ints, so they read 0 until set and can never be null.
	 */
	private int count;
	private List<OrderCustomerSummaryDTO> orderCustomerSummaryDto;
	private int todayCount;
	/**
	 * The Long and Double totals start at zero, so a page whose totals are never set reports 0
	 * rather than null. A setter given null does store it, and unboxing that getter's result, as
	 * in getTotalProfit() + x, would then throw NullPointerException.
	 */
	private Long totalCount = 0L;
	private Long totalSaledCount =0L;
	private Long totalReturnedCount =0L;
	private Double totalSaleFee = 0.0;
	private Double totalItemSaledFee = 0.0;
	private Double totalPayFee = 0.0;
	private Double totalUnPayFee = 0.0;
	private Double totalReturnedFee = 0.0;
	private Double totalProfit = 0.0;
	/**
	 * Held by reference and null until setTradeDTOs is called, unlike the totals, so callers that
	 * iterate it need a null check.
	 */
	private List<TradeDTO> tradeDTOs;
	
	public int getCount()
	{
		return count;
	}

	public List<OrderCustomerSummaryDTO> getOrderCustomerSummaryDto()
	{
		return orderCustomerSummaryDto;
	}

	public int getTodayCount()
	{
		return todayCount;
	}

	public Long getTotalCount()
	{
		return totalCount;
	}

	
	public Double getTotalItemSaledFee()
	{
		return totalItemSaledFee;
	}

	
	public Double getTotalPayFee()
	{
		return totalPayFee;
	}

	
	public Double getTotalProfit()
	{
		return totalProfit;
	}

	
	public Long getTotalReturnedCount()
	{
		return totalReturnedCount;
	}

	
	public Double getTotalReturnedFee()
	{
		return totalReturnedFee;
	}

	
	public Double getTotalSaleFee()
	{
		return totalSaleFee;
	}

	
	public Long getTotalSaledCount()
	{
		return totalSaledCount;
	}

	
	public Double getTotalUnPayFee()
	{
		return totalUnPayFee;
	}
	public List<TradeDTO> getTradeDTOs()
	{
		return tradeDTOs;
	}
	public void setCount(int count)
	{
		this.count = count;
	}
	public void setOrderCustomerSummaryDto(List<OrderCustomerSummaryDTO> orderCustomerSummaryDto)
	{
		this.orderCustomerSummaryDto = orderCustomerSummaryDto;
	}
	public void setTodayCount(int todayCount)
	{
		this.todayCount = todayCount;
	}
	public void setTotalCount(Long totalCount)
	{
		this.totalCount = totalCount;
	}
	
	public void setTotalItemSaledFee(Double totalItemSaledFee)
	{
		this.totalItemSaledFee = totalItemSaledFee;
	}

	
	public void setTotalPayFee(Double totalPayFee)
	{
		this.totalPayFee = totalPayFee;
	}

	
	public void setTotalProfit(Double totalProfit)
	{
		this.totalProfit = totalProfit;
	}

	
	public void setTotalReturnedCount(Long totalReturnedCount)
	{
		this.totalReturnedCount = totalReturnedCount;
	}

	
	public void setTotalReturnedFee(Double totalReturnedFee)
	{
		this.totalReturnedFee = totalReturnedFee;
	}

	
	public void setTotalSaleFee(Double totalSaleFee)
	{
		this.totalSaleFee = totalSaleFee;
	}

	
	public void setTotalSaledCount(Long totalSaledCount)
	{
		this.totalSaledCount = totalSaledCount;
	}

	
	public void setTotalUnPayFee(Double totalUnPayFee)
	{
		this.totalUnPayFee = totalUnPayFee;
	}

	public void setTradeDTOs(List<TradeDTO> tradeDTOs)
	{
		this.tradeDTOs = tradeDTOs;
	}

}
