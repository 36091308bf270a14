/*
 * Adds to DataPage a list of TradeSumDTO rows and three Long totals for bought, returned and
 * total-bought quantities.
 */
package com.caldetix.sjq.module.trade;

import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

public class TradeSumDataPage extends DataPage
{
	/**
	 * Unlike TradeDataPage's totals, these start as null, so unboxing a sum that was never set
	 * throws NullPointerException.
	 */
	private Long buyNumSum;
	private Long returnNumSum;
	private Long totalBuySum;
	
	private List<TradeSumDTO> tradeSumDTOs;
	
	public Long getBuyNumSum()
	{
		return buyNumSum;
	}


	public Long getReturnNumSum()
	{
		return returnNumSum;
	}


	public Long getTotalBuySum()
	{
		return totalBuySum;
	}


	public List<TradeSumDTO> getTradeSumDTOs()
	{
		return tradeSumDTOs;
	}


	public void setBuyNumSum(Long buyNumSum)
	{
		this.buyNumSum = buyNumSum;
	}


	public void setReturnNumSum(Long returnNumSum)
	{
		this.returnNumSum = returnNumSum;
	}


	public void setTotalBuySum(Long totalBuySum)
	{
		this.totalBuySum = totalBuySum;
	}


	public void setTradeSumDTOs(List<TradeSumDTO> tradeSumDTOs)
	{
		this.tradeSumDTOs = tradeSumDTOs;
	}

}
