package com.caldetix.sjq.request.report;

import com.caldetix.sjq.request.common.ConditationDTO;

/**
 * 报表查询的查询条件基类
 */
public class QuertReportConditionDTO extends ConditationDTO {
    //自提点编号
    private String shopIds;

}
