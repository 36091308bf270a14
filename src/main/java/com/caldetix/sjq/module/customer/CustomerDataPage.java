/*
 * Carries a page of customer summaries on top of DataPage's paging, plus three totals for trade
 * count, fee and balance. The totals are boxed Doubles that stay null until set, so a reader must
 * check for null before unboxing; no method here derives them from the list.
 */
package com.caldetix.sjq.module.customer;

import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

public class CustomerDataPage extends DataPage {
    private List<CustomerSimpleDTO> customerDTOs;


    private Double totalTradeNum;

    private Double totalFee;

    private Double totalBlance;

    public List<CustomerSimpleDTO> getCustomerDTOs() {
        return this.customerDTOs;
    }

    public Double getTotalBlance() {
        return this.totalBlance;
    }

    public Double getTotalFee() {
        return this.totalFee;
    }

    public Double getTotalTradeNum() {
        return this.totalTradeNum;
    }

    public void setCustomerDTOs(List<CustomerSimpleDTO> customerDTOs) {
        this.customerDTOs = customerDTOs;
    }

    public void setTotalBlance(Double totalBlance) {
        this.totalBlance = totalBlance;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }

    public void setTotalTradeNum(Double totalTradeNum) {
        this.totalTradeNum = totalTradeNum;
    }
}
