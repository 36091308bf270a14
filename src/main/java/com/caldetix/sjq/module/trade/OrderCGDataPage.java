/*
 * Holds one page of TradeItemDTO rows with a count, a fee total, and sold and returned counts, on
 * top of what DataPage carries. It only stores the values callers set.
 */
package com.caldetix.sjq.module.trade;

import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

public class OrderCGDataPage extends DataPage {
    private List<TradeItemDTO> itemCGOrderDTOs; //订单列表
    /**
     * All totals start at zero, so a page that was never filled reports 0 and 0.0 instead of null.
     */
    private Long totalCount = 0L;
    private Double totalFee = 0.0; //总零售价
    private Long totalSaledCount = 0L;
    private Long totalReturnedCount = 0L;

    public List<TradeItemDTO> getItemCGOrderDTOs() {
        return itemCGOrderDTOs;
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
        return "OrderCGDataPage(itemCGOrderDTOs=" + this.getItemCGOrderDTOs() + ", totalCount=" + this.getTotalCount() + ", totalFee=" + this.getTotalFee() + ", totalSaledCount=" + this.getTotalSaledCount() + ", totalReturnedCount=" + this.getTotalReturnedCount() + ")";
    }
}
