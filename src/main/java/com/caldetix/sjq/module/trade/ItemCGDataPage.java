/*
 * Holds one page of TradeItemDTO rows plus their totals, on top of what DataPage carries. It has
 * no logic, so callers fill it through the setters and read it back through the getters.
 */
package com.caldetix.sjq.module.trade;

import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

public class ItemCGDataPage extends DataPage {
    private List<TradeItemDTO> itemCGOrderDTOs; //订单列表
    /**
     * These totals start at zero rather than null, so a page that gets no rows still reports 0.0
     * and 0 from its getters.
     */
    private Double totalCost = 0.0; //总批发价
    private Double totalFee = 0.0; //总零售价
    private Long totalCount = 0L;

    public List<TradeItemDTO> getItemCGOrderDTOs() {
        return itemCGOrderDTOs;
    }

    public Double getTotalCost() {
        return totalCost;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public Double getTotalFee() {
        return totalFee;
    }

    public void setItemCGOrderDTOs(List<TradeItemDTO> itemCGOrderDTOs) {
        this.itemCGOrderDTOs = itemCGOrderDTOs;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }
}
