/*
 * One page of daily reports plus cross-shop totals, built on DataPage. Each total is a stored
 * field, not a live sum over dailyReports. Replacing or editing the list therefore leaves every
 * total unchanged until its setter is called.
 */
package com.caldetix.sjq.module.report;

import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

public class DailyReportPage extends DataPage {
    /**
     * totalSaledTotalItemFee and totalReturnedCount match saledTotalItemFee and returnedCount in
     * DailyReportDTO by name only; no code here links them.
     */
    private double totalSaledTotalItemFee;

    private int totalReturnedCount;

    private double totalExpenseSum;//运作支出

    private double totalSaledTotalProfit; //分店的销售利润累和

    private int totalSaledCount; //分店的销售单累和

    private double totalReturnedFeeSum; //分店退货合计累和

    private double totalSaledTotalFee; //分店的销售总额累和

    private double totalSumTotal; //分店销售收入累和

    /**
     * Null until set. With two reports whose saledCount values are 3 and 5, totalSaledCount still
     * reads 0 unless setTotalSaledCount(8) is called, because the page never sums the list.
     */
    private List<DailyReportDTO> dailyReports;


    public List<DailyReportDTO> getDailyReports() {
        return dailyReports;
    }

    public double getTotalExpenseSum() {
        return totalExpenseSum;
    }

    public int getTotalReturnedCount() {
        return totalReturnedCount;
    }

    public double getTotalReturnedFeeSum() {
        return totalReturnedFeeSum;
    }

    public int getTotalSaledCount() {
        return totalSaledCount;
    }

    public double getTotalSaledTotalFee() {
        return totalSaledTotalFee;
    }

    public double getTotalSaledTotalItemFee() {
        return totalSaledTotalItemFee;
    }

    public double getTotalSaledTotalProfit() {
        return totalSaledTotalProfit;
    }

    public double getTotalSumTotal() {
        return totalSumTotal;
    }

    /**
     * Keeps the list reference as given and recomputes nothing, so the totals keep their previous
     * values.
     */
    public void setDailyReports(List<DailyReportDTO> dailyReports) {
        this.dailyReports = dailyReports;
    }

    public void setTotalExpenseSum(double totalExpenseSum) {
        this.totalExpenseSum = totalExpenseSum;
    }

    public void setTotalReturnedCount(int totalReturnedCount) {
        this.totalReturnedCount = totalReturnedCount;
    }

    public void setTotalReturnedFeeSum(double totalReturnedFeeSum) {
        this.totalReturnedFeeSum = totalReturnedFeeSum;
    }

    public void setTotalSaledCount(int totalSaledCount) {
        this.totalSaledCount = totalSaledCount;
    }

    public void setTotalSaledTotalFee(double totalSaledTotalFee) {
        this.totalSaledTotalFee = totalSaledTotalFee;
    }

    public void setTotalSaledTotalItemFee(double totalSaledTotalItemFee) {
        this.totalSaledTotalItemFee = totalSaledTotalItemFee;
    }

    public void setTotalSaledTotalProfit(double totalSaledTotalProfit) {
        this.totalSaledTotalProfit = totalSaledTotalProfit;
    }

    public void setTotalSumTotal(double totalSumTotal) {
        this.totalSumTotal = totalSumTotal;
    }
}
