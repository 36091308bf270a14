/*
 * Carries one page of flat expense line items along with a total count and a total fee, on top of
 * the paging state held by DataPage.
 */
package com.caldetix.sjq.module.shop;

import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

public class ExpenseRecordSubExpDataPage extends DataPage {
    /**
     * Holds the flat DTO form of line items, not ExpenseRecordSubExp, so none of them carries a
     * shop id or an ItemExpense.
     */
    private List<ExpenseRecordSubExpDTO> subExps;
    private Long totalCount;
    /**
     * Set by the caller; it is not computed here from the line items in the list.
     */
    private Double totalFee;

    public List<ExpenseRecordSubExpDTO> getSubExps() {
        return this.subExps;
    }

    public Long getTotalCount() {
        return this.totalCount;
    }

    public Double getTotalFee() {
        return this.totalFee;
    }

    public void setSubExps(List<ExpenseRecordSubExpDTO> subExps) {
        this.subExps = subExps;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }

    @Override
    public String toString() {
        // Only the three fields declared here are printed, not any inherited paging state.
        return "ExpenseRecordSubExpDataPage(subExps=" + getSubExps() + ", totalCount=" + getTotalCount()
                + ", totalFee=" + getTotalFee() + ")";
    }
}
