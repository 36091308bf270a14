/*
 * Adds one page of customer account records to the paging data of DataPage, together with page
 * totals for card, cash, transfer, total received and amount due. The totals are plain fields
 * filled by the caller; nothing here sums them from the list, so they can disagree with it.
 */
package com.caldetix.sjq.module.customer;

import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

public class CoAccountCustomerPage extends DataPage {
    //列表
    private List<CoAccountCustomerDTO> coAccountDTOs;

    //已收卡
    private double totalCard;

    //已收现金
    private double totalCash;

    //已收总额
    private double totalPay;

    //已收转账
    private double totalRemit;

    //应该收
    private double totalShouldPay;


    public List<CoAccountCustomerDTO> getCoAccountDTOs() {
        return this.coAccountDTOs;
    }

    public double getTotalCard() {
        return this.totalCard;
    }

    public double getTotalCash() {
        return this.totalCash;
    }

    public double getTotalPay() {
        return this.totalPay;
    }

    public double getTotalRemit() {
        return this.totalRemit;
    }

    /**
     * Like the other totals, reads 0.0 until a caller sets it.
     */
    public double getTotalShouldPay() {
        return this.totalShouldPay;
    }

    public void setCoAccountDTOs(List<CoAccountCustomerDTO> coAccountDTOs) {
        this.coAccountDTOs = coAccountDTOs;
    }

    public void setTotalCard(double totalCard) {
        this.totalCard = totalCard;
    }

    public void setTotalCash(double totalCash) {
        this.totalCash = totalCash;
    }

    public void setTotalPay(double totalPay) {
        this.totalPay = totalPay;
    }

    public void setTotalRemit(double totalRemit) {
        this.totalRemit = totalRemit;
    }

    public void setTotalShouldPay(double totalShouldPay) {
        this.totalShouldPay = totalShouldPay;
    }

    /**
     * Prints only the fields declared here, with totalRemit before totalPay, and does not call
     * super.toString, so paging values are left out; list elements print through their default
     * toString.
     */
    @Override
    public String toString() {
        return "CoAccountCustomerPage(coAccountDTOs=" + this.getCoAccountDTOs() + ", totalCard=" + this.getTotalCard() + ", totalCash=" + this.getTotalCash() + ", totalRemit=" + this.getTotalRemit() + ", totalPay=" + this.getTotalPay() + ", totalShouldPay=" + this.getTotalShouldPay() + ")";
    }
}
