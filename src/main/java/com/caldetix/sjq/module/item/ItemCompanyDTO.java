/*
 * Carries a supplier company's contact details along with its account figures for one period.
 * These figures are the unpaid amount carried in, the new payable, the repayment split into cash,
 * card and remittance, and the unpaid total at the end. The fee fields are primitive doubles, so
 * an unset fee reads as 0.0 rather than null; unpayedFeeFirst has no initializer but also starts
 * at 0.0.
 */
package com.caldetix.sjq.module.item;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemCompanyDTO {

    private String name;
    private String address;
    private String telephone;
    private String provinceName;
    private String cityName;
    private String expAreaName;
    private String memo;
    private String namepy;
    private String namesxpy;
    private String contactName;

    private Long itemCompanyId;
    private Long shopId;
    private String pictureUrl;
    private Long customerId;

    //账期
    private Integer tradeDays;
    //截止账期贷款
    private double unpayedFeeFirst;
    //新增货款
    private double shouldPayFee=0.0;
    //本期还款
    private double payedFee=0.0;
    //截止到本期贷款
    private double unpayedFee=0.0;
    private double balanceFee=0.0;

    //现金
    private double payedCash=0.0;
    //刷卡
    private double payedCard=0.0;
    //汇款
    private double payedRemit=0.0;
    //最近的交易时间
    private Date lastestTradeTime;

    private Long syncSecond;
    private Date createdOn;
    private Date updatedOn;
    private String syncTime;
    /**
     * Lombok exposes this primitive as isUsed(), and it starts as false.
     */
    private boolean used;
}
