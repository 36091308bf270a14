/*
 * Filter criteria for item company queries on top of ConditationDTO, stored and returned unchanged
 * by plain accessors.
 */
package com.caldetix.sjq.request.customer;

import com.caldetix.sjq.request.common.ConditationDTO;

public class QueryItemCompanyConditionDTO extends ConditationDTO {

    private String nameAndPhone;
    /**
     * isUnPayedFee and isBalanceFee are boxed, so null stands for no filter and differs from
     * false; unboxing a null one into a boolean throws NullPointerException.
     */
    private Boolean isUnPayedFee;
    private Boolean isBalanceFee;
    /**
     * Kept as text with no parsing.
     */
    private String tradeDays;


    public Boolean getIsBalanceFee() {
        return this.isBalanceFee;
    }

    public Boolean getIsUnPayedFee() {
        return this.isUnPayedFee;
    }

    public void setIsBalanceFee(Boolean isBalanceFee) {
        this.isBalanceFee = isBalanceFee;
    }

    public void setIsUnPayedFee(Boolean isUnPayedFee) {
        this.isUnPayedFee = isUnPayedFee;
    }


    public String getNameAndPhone() {
        return this.nameAndPhone;
    }

    public String getTradeDays() {
        return this.tradeDays;
    }

    public void setNameAndPhone(String nameAndPhone) {
        this.nameAndPhone = nameAndPhone;
    }

    public void setTradeDays(String tradeDays) {
        this.tradeDays = tradeDays;
    }

}
