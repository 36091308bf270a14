/*
 * Account lookup criteria layered on ConditationDTO, with Lombok's @ToString generating a toString
 * from this class's own fields.
 */
package com.caldetix.sjq.request.customer;

import com.caldetix.sjq.request.common.ConditationDTO;
import lombok.ToString;

@ToString
public class QueryAccountDTO extends ConditationDTO {
    private String customerName;
    private String itemCompany;
    private Long companyId;
    /**
     * telphone and telephone are separate fields with separate accessors; setting one leaves the
     * other null unless it is set too.
     */
    private String telphone;
    private String telephone;

    /**
     * The override makes every call through a ConditationDTO reference read this class's
     * customerName field, so a value set here is what any caller sees.
     */
    @Override
    public String getCustomerName() {
        return this.customerName;
    }

    public String getItemCompany() {
        return this.itemCompany;
    }

    @Override
    public Long getCompanyId() {
        return this.companyId;
    }

    public String getTelphone() {
        return this.telphone;
    }

    public String getTelephone() {
        return this.telephone;
    }

    @Override
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setItemCompany(String itemCompany) {
        this.itemCompany = itemCompany;
    }

    @Override
    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

}
