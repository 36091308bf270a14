/*
 * Holds customer search criteria on top of the shared ConditationDTO fields; each accessor only
 * reads or writes its own field, so any filtering or paging meaning comes from the code that
 * consumes the object.
 */
package com.caldetix.sjq.request.customer;

import com.caldetix.sjq.request.common.ConditationDTO;

public class CustomerQueryDTO extends ConditationDTO {

    private String name;
    /**
     * Boxed Boolean filters have three states: null means the filter was never set, which callers
     * can tell apart from an explicit false.
     */
    private Boolean isBalance;
    private Boolean isowen;
    /**
     * Kept as raw text; nothing here parses or range-checks it.
     */
    private String tradeDays;
    private String nameAndPhone;

    private String customerType;

    private Integer offset;

    public String getName() {
        return this.name;
    }

    public Boolean getIsBalance() {
        return this.isBalance;
    }

    public Boolean getIsowen() {
        return this.isowen;
    }

    public String getTradeDays() {
        return this.tradeDays;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getNameAndPhone() {
        return this.nameAndPhone;
    }

    /**
     * Reads the telephone field declared just below; Java allows a field to be used before its
     * declaration inside a class body.
     */
    public String getTelephone() {
        return this.telephone;
    }

    private String telephone;

    public void setName(String name) {
        this.name = name;
    }

    public void setIsBalance(Boolean isBalance) {
        this.isBalance = isBalance;
    }

    public void setIsowen(Boolean isowen) {
        this.isowen = isowen;
    }

    public void setTradeDays(String tradeDays) {
        this.tradeDays = tradeDays;
    }

    public void setNameAndPhone(String nameAndPhone) {
        this.nameAndPhone = nameAndPhone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }


    public void setOffset(Integer offset) {
        this.offset = offset;
    }


    public Integer getOffset() {
        return offset;
    }

}
