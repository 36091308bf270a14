/*
 * Holds a page of TradeItemDTO rows in two separate lists plus order totals, on top of what
 * DataPage carries. The lists are independent fields, and nothing here keeps them in step or
 * derives the totals from them, so the code that builds the page sets each one.
 */
package com.caldetix.sjq.module.trade;

import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

public class OrderDataPage extends DataPage {
    private List<TradeItemDTO> orderDTOs; //订单列表
    private List<TradeItemDTO> itemCGOrderDTOs; //订单列表
    /**
     * The totals start at zero, so getters return 0 or 0.0 rather than null for a page that was
     * never filled.
     */
    private Long totalCount = 0L;
    private Double totalFee = 0.0; //总零售价
    private Long totalSaledCount = 0L;
    private Long totalBuyCount = 0L;
    private Long totalReturnedCount = 0L;

    public List<TradeItemDTO> getItemCGOrderDTOs() {
        return itemCGOrderDTOs;
    }

    public List<TradeItemDTO> getOrderDTOs() {
        return orderDTOs;
    }

    public Long getTotalBuyCount() {
        return totalBuyCount;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public Double getTotalFee() {
        return totalFee;
    }

    public Long getTotalReturnedCount() {
        return totalReturnedCount;
    }

    public Long getTotalSaledCount() {
        return totalSaledCount;
    }

    public void setItemCGOrderDTOs(List<TradeItemDTO> itemCGOrderDTOs) {
        this.itemCGOrderDTOs = itemCGOrderDTOs;
    }

    /**
     * Stores the list reference as given, so later edits the caller makes to that list show
     * through getOrderDTOs.
     */
    public void setOrderDTOs(List<TradeItemDTO> orderDTOs) {
        this.orderDTOs = orderDTOs;
    }

    public void setTotalBuyCount(Long totalBuyCount) {
        this.totalBuyCount = totalBuyCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }

    public void setTotalReturnedCount(Long totalReturnedCount) {
        this.totalReturnedCount = totalReturnedCount;
    }

    public void setTotalSaledCount(Long totalSaledCount) {
        this.totalSaledCount = totalSaledCount;
    }

    @Override
    public String toString() {
        return "OrderDataPage(orderDTOs=" + this.getOrderDTOs() + ", itemCGOrderDTOs=" + this.getItemCGOrderDTOs() + ", totalCount=" + this.getTotalCount() + ", totalFee=" + this.getTotalFee() + ", totalSaledCount=" + this.getTotalSaledCount() + ", totalBuyCount=" + this.getTotalBuyCount() + ", totalReturnedCount=" + this.getTotalReturnedCount() + ")";
    }
}
