/*
 * Adds trade-query filters to the paging and scope fields inherited from ConditationDTO, exposed
 * through plain getters and setters with no validation or conversion.
 */
package com.caldetix.sjq.request;

import com.caldetix.sjq.request.common.ConditationDTO;

public class QueryTradeConditionDTO extends ConditationDTO {
    /**
     * Hides ConditationDTO.timeType; the accessors below override the parent's, so a value set
     * through any reference to this object lands here and the parent's copy is left unset.
     */
    private String timeType;

    private String itemCompany;

    private String itemBrand;

    private String category;

    private String name;

    /**
     * status, queryType and tradeType are ints that default to 0, so an unset value cannot be told
     * apart from an explicit 0.
     */
    private int status;

    private int queryType;

    private int tradeType;

    /**
     * Boxed, so it stays null until set.
     */
    private Long userId;

    private boolean queryNagative;

    public String getCategory() {
        return category;
    }

    public String getItemBrand() {
        return itemBrand;
    }

    public String getItemCompany() {
        return itemCompany;
    }

    public String getName() {
        return name;
    }

    public int getQueryType() {
        return queryType;
    }

    public int getStatus() {
        return status;
    }

    public String getTimeType() {
        return timeType;
    }

    public int getTradeType() {
        return tradeType;
    }

    public Long getUserId() {
        return userId;
    }

    public boolean isQueryNagative() {
        return queryNagative;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setItemBrand(String itemBrand) {
        this.itemBrand = itemBrand;
    }

    public void setItemCompany(String itemCompany) {
        this.itemCompany = itemCompany;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQueryNagative(boolean queryNagative) {
        this.queryNagative = queryNagative;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
