/*
 * Adds item-query filters to the shared ConditationDTO fields, with Lombok generating a getter,
 * setter and toString for each field declared here. Lombok's toString leaves out superclass fields
 * by default, and the generated timeType accessors override the parent's.
 */
package com.caldetix.sjq.request;

import com.caldetix.sjq.request.common.ConditationDTO;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 物品查询条件
 */
@Getter
@Setter
@ToString
public class QueryItemConditionDTO extends ConditationDTO {
    /**
     * 查询类型
     */
    private boolean byCustomer;

    private boolean byCat;

    private boolean byItem;
    /**
     * 生产商
     */
    private String itemCompany;
    /**
     * 品类
     */
    private String category;
    /**
     * 品牌
     */
    private String itemBrand;
    /**
     * 时间范围
     */
    private String timeType;

    private String salePrice;

    private int itemType;

    private int tradeType;
    private boolean hasError;
    /**
     * 是否只查询退货单
     */
    private boolean onlyReturn;
    /**
     * 查询类型
     */
    private int queryType;

    /**
     * Boxed, so null stays distinct from 0, unlike the int fields here that default to 0.
     */
    private Integer showPicFlagNum;
    /**
     * 状态
     */
    private int status;

    private boolean queryNagative;
    /**
     * 选择的客户
     */
    private String customerToken;

    private String name;

    /**
     * Price bounds are kept as strings; no parsing or range check happens in this class.
     */
    private String beginPrice;

    private String endPrice;

}
