/*
 * Carries one page of expense records together with a record count and a fee total, on top of
 * whatever paging state DataPage holds.
 */
package com.caldetix.sjq.module.shop;

import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

public class ExpenseRecordDataPage extends DataPage {
    private List<ExpenseRecord> records;
    private Long totalCount;
    /**
     * Set by the caller; nothing here computes it from the records in the list.
     */
    private Double totalFee;

    public List<ExpenseRecord> getRecords() {
        return this.records;
    }

    public Long getTotalCount() {
        return this.totalCount;
    }

    public Double getTotalFee() {
        return this.totalFee;
    }

    public void setRecords(List<ExpenseRecord> records) {
        this.records = records;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }

    @Override
    public String toString() {
        // Prints only the three fields declared here, not any fields inherited from DataPage.
        return "ExpenseRecordDataPage(records=" + getRecords() + ", totalCount=" + getTotalCount() + ", totalFee="
                + getTotalFee() + ")";
    }
}
