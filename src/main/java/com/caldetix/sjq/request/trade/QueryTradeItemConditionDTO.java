/*
 * Collects item-level filters for trade queries on top of the shared condition base: text filters,
 * a date range, customer and trade identifiers, and several status codes. The customer name, date
 * and kuanHao accessors override the parent's, so code reading through the parent type sees this
 * class's values. Wrapper-typed fields stay null when unset, while status, tradeType and
 * tradeSource are primitives that default to 0. toString lists every field for logging.
 */
package com.caldetix.sjq.request.trade;

import com.caldetix.sjq.request.common.ConditationDTO;

/**
 * @ClassName QueryTradeItemConditionDTO
 * @Description:(QueryTradeItemConditionDTO属于商品级别的查询条件，继承ConditationDTO)
 *
 */

public class QueryTradeItemConditionDTO extends ConditationDTO {
    /**
     * 采购查询的条件
     */
    private String kuanHao;
    /**
     * Item attribute text filters; each stays null until set.
     */
    private String itemCompany;
    private String itemBrand;
    private String category;
    private String yyyname;

    private String customerName;
    private String createdOn;
    private String lsh;

    /**
     * Both dates are plain strings with no parsing or ordering check here, so a start after the
     * end is passed on as is.
     */
    private String startDate;
    private String endDate;

    /**
     * Customer filters as a numeric shop id and a string token, both null when absent.
     */
    private Long customerShopId;
    private String customerToken;

    /**
     * 系统订单
     */
    private Long tradeId;
    /**
     * tradeToken is a string while tradeId above is a Long; finished and mallUserId are wrappers,
     * so null means that filter was not supplied.
     */
    private String tradeToken;
    private Integer finished;
    private Long mallUserId;

    // 订单的收货状态
    private int status;
    // 订单的类型状态
    private int tradeType;
    // 订单的所属状态（针对网站端2和微信端1进行区别）
    private int tradeSource;
    // 订单的物流状态
    private Integer logisticsStatus;
    //第一次付款的类型（1是全额，2是定金）
    private Integer payTradeCategroy;
    /**
     * 来源（0款号，1二维码）
     */
    private Integer origin;

    /**
     * 0退货
     * 1未收
     * 2已收
     * 3部分
     */
    private Integer receiveStatus;

    public String getCategory() {
        return category;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    /**
     * Overrides the parent accessor, so the value lives in this class's field and is read here
     * even when the object is used as the base type.
     */
    @Override
    public String getCustomerName() {
        return customerName;
    }

    public Long getCustomerShopId() {
        return customerShopId;
    }

    public String getCustomerToken() {
        return customerToken;
    }

    @Override
    public String getEndDate() {
        return endDate;
    }

    public Integer getFinished() {
        return finished;
    }

    public String getItemBrand() {
        return itemBrand;
    }

    public String getItemCompany() {
        return itemCompany;
    }

    /**
     * Overridden like the name and date accessors, keeping kuanHao in this subclass.
     */
    @Override
    public String getKuanHao() {
        return kuanHao;
    }

    public Integer getLogisticsStatus() {
        return logisticsStatus;
    }

    public String getLsh() {
        return lsh;
    }

    public Long getMallUserId() {
        return mallUserId;
    }

    /**
     * Null when the origin filter was not supplied.
     */
    public Integer getOrigin() {
        return origin;
    }

    public Integer getPayTradeCategroy() {
        return payTradeCategroy;
    }

    public Integer getReceiveStatus() {
        return receiveStatus;
    }

    @Override
    public String getStartDate() {
        return startDate;
    }

    /**
     * Returns 0 when never set, since the field is a primitive int; a caller cannot tell an
     * explicit 0 from an absent filter.
     */
    public int getStatus() {
        return status;
    }

    public Long getTradeId() {
        return tradeId;
    }

    /**
     * Also a primitive defaulting to 0, which matches neither the web nor the WeChat source value.
     */
    public int getTradeSource() {
        return tradeSource;
    }

    public String getTradeToken() {
        return tradeToken;
    }

    /**
     * Primitive as well, so an unset type reads as 0.
     */
    public int getTradeType() {
        return tradeType;
    }

    public String getYyyname() {
        return yyyname;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    @Override
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerShopId(Long customerShopId) {
        this.customerShopId = customerShopId;
    }

    public void setCustomerToken(String customerToken) {
        this.customerToken = customerToken;
    }

    @Override
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFinished(Integer finished) {
        this.finished = finished;
    }

    public void setItemBrand(String itemBrand) {
        this.itemBrand = itemBrand;
    }

    public void setItemCompany(String itemCompany) {
        this.itemCompany = itemCompany;
    }

    @Override
    public void setKuanHao(String kuanHao) {
        this.kuanHao = kuanHao;
    }

    public void setLogisticsStatus(Integer logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public void setMallUserId(Long mallUserId) {
        this.mallUserId = mallUserId;
    }

    public void setOrigin(Integer origin) {
        this.origin = origin;
    }

    public void setPayTradeCategroy(Integer payTradeCategroy) {
        this.payTradeCategroy = payTradeCategroy;
    }

    public void setReceiveStatus(Integer receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    @Override
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTradeId(Long tradeId) {
        this.tradeId = tradeId;
    }

    public void setTradeSource(int tradeSource) {
        this.tradeSource = tradeSource;
    }

    public void setTradeToken(String tradeToken) {
        this.tradeToken = tradeToken;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setYyyname(String yyyname) {
        this.yyyname = yyyname;
    }

    /**
     * Builds the text through the getters, so overridden accessors supply the values; null
     * wrappers print as null and primitives as numbers, for example status=0 when unset.
     */
    @Override
    public String toString() {
        return "QueryTradeItemConditionDTO(kuanHao=" + this.getKuanHao() + ", itemCompany=" + this.getItemCompany() + ", itemBrand=" + this.getItemBrand() + ", category=" + this.getCategory() + ", yyyname=" + this.getYyyname() + ", customerName=" + this.getCustomerName() + ", createdOn=" + this.getCreatedOn() + ", lsh=" + this.getLsh() + ", startDate=" + this.getStartDate() + ", endDate=" + this.getEndDate() + ", customerShopId=" + this.getCustomerShopId() + ", customerToken=" + this.getCustomerToken() + ", tradeId=" + this.getTradeId() + ", tradeToken=" + this.getTradeToken() + ", finished=" + this.getFinished() + ", mallUserId=" + this.getMallUserId() + ", status=" + this.getStatus() + ", tradeType=" + this.getTradeType() + ", tradeSource=" + this.getTradeSource() + ", logisticsStatus=" + this.getLogisticsStatus() + ", payTradeCategroy=" + this.getPayTradeCategroy() + ", origin=" + this.getOrigin() + ", receiveStatus=" + this.getReceiveStatus() + ")";
    }
}
