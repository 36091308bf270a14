/*
 * Base query condition for the request DTOs: paging, sorting, shop, company, brand and category
 * scope, customer, saler and item filters, and two date ranges, held as plain fields with getters
 * and setters. Implements Serializable, so every subclass is serializable as well.
 * QueryTradeConditionDTO and QueryExpenseConditionDTO redeclare timeType and override its
 * accessors, and QueryExpenseConditionDTO adds a boolean used beside the Integer used here.
 */
package com.caldetix.sjq.request.common;

import java.io.Serializable;
import java.util.List;

public class ConditationDTO implements Serializable{

    /**
     * Boxed, so it can be left null, unlike the int paging fields.
     */
    private Integer deleted;

    private String sortField;

    private String sortDirection;

    /**
     * pageNo and pageSize default to 0 when never set; nothing here checks that they are positive
     * or turns them into an offset.
     */
    private int pageNo;

    private int pageSize;

    private Long brandId;

    private Long categoryId;

    private Long shopId;

    private Long companyId;

    /**
     * Setter and getter pass the list reference through, so later changes to the caller's list
     * show up here. For Java serialization the list object must itself be Serializable, as
     * ArrayList is.
     */
    private List<Long> shopIdList;

    /**
     * begin_time/end_time and startDate/endDate are two independent pairs of date strings; no
     * parsing, format check or ordering check is done on either.
     */
    private String begin_time;

    private String end_time;

    private Long customerId;

    private Long salerId;

    private String salerName;

    private String kuanHao;

    private String customerName;

    private Long itemId;

    private String startDate;

    private String endDate;

    /**
     * Subclasses that redeclare timeType override getTimeType and setTimeType, so for those
     * objects this field is not written through those accessors.
     */
    private String timeType;

    /**
     * Read by getUsed; in QueryExpenseConditionDTO a call such as setUsed(true) picks the boolean
     * overload and writes a separate field instead.
     */
    private Integer used;

    public String getBegin_time() {
        return begin_time;
    }

    public Long getBrandId() {
        return brandId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEnd_time() {
        return end_time;
    }

    public Long getItemId() {
        return itemId;
    }

    public String getKuanHao() {
        return kuanHao;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Long getSalerId() {
        return salerId;
    }

    public String getSalerName() {
        return salerName;
    }

    public Long getShopId() {
        return shopId;
    }

    public List<Long> getShopIdList() {
        return shopIdList;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public String getSortField() {
        return sortField;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTimeType() {
        return timeType;
    }

    public Integer getUsed() {
        return used;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setKuanHao(String kuanHao) {
        this.kuanHao = kuanHao;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSalerId(Long salerId) {
        this.salerId = salerId;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setShopIdList(List<Long> shopIdList) {
        this.shopIdList = shopIdList;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setUsed(Integer used) {
        this.used = used;
    }
}
