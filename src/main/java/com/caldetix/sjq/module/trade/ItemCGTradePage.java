/*
 * Holds one page of TradeDTO rows plus page-wide totals, on top of what DataPage carries. It
 * computes nothing: the code that builds the page sets each total, and readers get back exactly
 * what was set.
 */
package com.caldetix.sjq.module.trade;

import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

public class ItemCGTradePage extends DataPage {
    private List<TradeDTO> itemCGTradeDTOs; //订单列表
    /**
     * Unlike the item-level page, none of these totals has a default. Each getter returns null
     * until its setter is called, and unboxing that null throws NullPointerException.
     */
    private Double totalCost; //总批发价
    private Long totalCount;
    private Double totalFee; //总零售价
    private Long totalBuy;
    private Long totalInStock;
    private Long totalReturn;
    private Double totalCostFee;
    /**
     * totalCGFee and totalUnpayFee are Long while totalCost, totalFee and totalCostFee are Double,
     * so a fractional amount has to be converted by the caller before it is stored here.
     */
    private Long totalCGFee;
    private Long totalUnpayFee;

    public List<TradeDTO> getItemCGTradeDTOs() {
        return itemCGTradeDTOs;
    }

    public Long getTotalBuy() {
        return totalBuy;
    }

    public Long getTotalCGFee() {
        return totalCGFee;
    }

    public Double getTotalCost() {
        return totalCost;
    }

    public Double getTotalCostFee() {
        return totalCostFee;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public Double getTotalFee() {
        return totalFee;
    }

    public Long getTotalInStock() {
        return totalInStock;
    }

    public Long getTotalReturn() {
        return totalReturn;
    }

    public Long getTotalUnpayFee() {
        return totalUnpayFee;
    }

    /**
     * Stores the list reference as given without copying it, so later changes the caller makes to
     * that list show up in the page.
     */
    public void setItemCGTradeDTOs(List<TradeDTO> itemCGTradeDTOs) {
        this.itemCGTradeDTOs = itemCGTradeDTOs;
    }

    public void setTotalBuy(Long totalBuy) {
        this.totalBuy = totalBuy;
    }

    public void setTotalCGFee(Long totalCGFee) {
        this.totalCGFee = totalCGFee;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public void setTotalCostFee(Double totalCostFee) {
        this.totalCostFee = totalCostFee;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }

    public void setTotalInStock(Long totalInStock) {
        this.totalInStock = totalInStock;
    }

    public void setTotalReturn(Long totalReturn) {
        this.totalReturn = totalReturn;
    }

    public void setTotalUnpayFee(Long totalUnpayFee) {
        this.totalUnpayFee = totalUnpayFee;
    }
}
