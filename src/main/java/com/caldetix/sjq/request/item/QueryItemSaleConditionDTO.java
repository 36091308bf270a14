/*
 * Carries item sale query criteria on top of ConditationDTO, including item, customer, trade and
 * date filters plus several numeric status codes. Every member is a plain field accessor; nothing
 * validates, parses or links the fields, so the consuming code interprets each one. Lombok's
 * @ToString builds a toString listing this class's own fields, without the inherited state.
 */
package com.caldetix.sjq.request.item;

import com.caldetix.sjq.request.common.ConditationDTO;
import lombok.ToString;

@ToString
public class QueryItemSaleConditionDTO extends ConditationDTO {

    /**
     * kuanHao, customerName, startDate and endDate override ConditationDTO accessors, so these
     * fields are what callers get even when they hold a base-class reference.
     */
    private String kuanHao;

    private String itemCompany;

    private String itemBrand;

    private String category;

    private String yyyname;

    private String customerName;

    private String createdOn;

    private String lsh;

    /**
     * startDate and endDate are plain strings; no format check is made and nothing enforces that
     * startDate is not after endDate.
     */
    private String startDate;

    private String endDate;

    private Long customerShopId;

    /**
     * customerToken is independent of customerShopId; neither setter touches the other.
     */
    private String customerToken;

    /**
     * tradeId and tradeToken are independent; setting one does not fill in or verify the other.
     */
    private Long tradeId;
    private String tradeToken;

    /**
     * finished is boxed, so null means not set, distinct from any number.
     */
    private Integer finished;

    private Long mallUserId;

    /**
     * status, tradeType and tradeSource are primitive ints: they start at 0 and cannot be null, so
     * an unset value reads the same as an explicit 0.
     */
    private int status;

    private int tradeType;

    private int tradeSource;

    /**
     * The remaining status-like fields are boxed Integers, so each one is null until set, unlike
     * the three ints above.
     */
    private Integer logisticsStatus;

    private Integer payStatus;

    /**
     * The getter and setter use this same spelling, so property-based binding must use
     * payTradeCategroy.
     */
    private Integer payTradeCategroy;

    private Integer origin;

    private Integer receiveStatus;

    public String getCategory() {
        return this.category;
    }

    public String getCreatedOn() {
        return this.createdOn;
    }

    @Override
    public String getCustomerName() {
        return this.customerName;
    }

    public Long getCustomerShopId() {
        return this.customerShopId;
    }

    public String getCustomerToken() {
        return this.customerToken;
    }

    @Override
    public String getEndDate() {
        return this.endDate;
    }

    public Integer getFinished() {
        return this.finished;
    }

    public String getItemBrand() {
        return this.itemBrand;
    }

    public String getItemCompany() {
        return this.itemCompany;
    }

    @Override
    public String getKuanHao() {
        return this.kuanHao;
    }

    public Integer getLogisticsStatus() {
        return this.logisticsStatus;
    }

    public String getLsh() {
        return this.lsh;
    }

    public Long getMallUserId() {
        return this.mallUserId;
    }

    public Integer getOrigin() {
        return this.origin;
    }

    public Integer getPayStatus() {
        return this.payStatus;
    }

    public Integer getPayTradeCategroy() {
        return this.payTradeCategroy;
    }

    public Integer getReceiveStatus() {
        return this.receiveStatus;
    }

    @Override
    public String getStartDate() {
        return this.startDate;
    }

    /**
     * Returns 0 when setStatus was never called.
     */
    public int getStatus() {
        return this.status;
    }

    public Long getTradeId() {
        return this.tradeId;
    }

    public int getTradeSource() {
        return this.tradeSource;
    }

    public String getTradeToken() {
        return this.tradeToken;
    }

    public int getTradeType() {
        return this.tradeType;
    }

    public String getYyyname() {
        return this.yyyname;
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

    /**
     * Accepts null, which clears the finished filter.
     */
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

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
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

    /**
     * Takes a primitive, so passing a null Integer here unboxes and throws NullPointerException
     * before the assignment.
     */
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

}
