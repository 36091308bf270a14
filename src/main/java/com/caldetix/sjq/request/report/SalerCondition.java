/*
 * Extends the shared condition base with a sale id and a saler name; the name getter and setter
 * override the parent's, so calls made through the parent type read and write this class's own
 * field.
 */
package com.caldetix.sjq.request.report;

import com.caldetix.sjq.request.common.ConditationDTO;

/**
 * @ClassName SalerCondition
 * @Description:(ConditationDTO 销售人员专用)
 *
 */

public class SalerCondition extends ConditationDTO {

    /**
     * 销售人员查询条件
     */
    private Long saleId;
    private String salerName;

    public Long getSaleId() {
        return saleId;
    }

    @Override
    public String getSalerName() {
        return salerName;
    }

    public void setSaleId(Long saleId) {
        this.saleId = saleId;
    }

    @Override
    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

}
