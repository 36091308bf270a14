/*
 * Paged response on top of DataPage carrying SalerSumRecord rows with a return code, a total row
 * count and a total fee, each reached through a plain getter and setter.
 */
package com.caldetix.sjq.request.common;

import com.caldetix.sjq.module.report.SalerSumRecord;

import java.util.List;

/**
 * 数据分页
 */
public class GenerallyDataPage extends DataPage{
    /**
     * New instances start with the string "0" until setReturnCode replaces it.
     */
    private String returnCode="0";
    /**
     * 返回内容
     */
    private List<SalerSumRecord> returnValues;
    /**
     * 总条数
     */
    private int totalCount;
    /**
     * 总金额
     */
    private Double totalFee;

    public String getReturnCode() {
        return returnCode;
    }

    public List<SalerSumRecord> getReturnValues() {
        return returnValues;
    }

    /**
     * Returns 0 until set; nothing here ties it to the size of returnValues.
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * May return null, because the boxed total is never initialized in this class.
     */
    public Double getTotalFee() {
        return totalFee;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnValues(List<SalerSumRecord> returnValues) {
        this.returnValues = returnValues;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }
}
