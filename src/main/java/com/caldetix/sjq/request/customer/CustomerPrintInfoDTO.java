/*
 * Carries a customer's detail record together with a customer id and the kuaidiId and kuaidiName
 * values, with no logic beyond plain get and set.
 */
package com.caldetix.sjq.request.customer;

import com.caldetix.sjq.module.customer.CustomerDetailDTO;

public class CustomerPrintInfoDTO {
	private CustomerDetailDTO customer;
	/**
	 * Held separately from customer; setting either one leaves the other untouched, so callers
	 * must keep the two consistent themselves.
	 */
	private Long customerId;
	private Long kuaidiId;
	private String kuaidiName;

	public CustomerDetailDTO getCustomer() {
		return this.customer;
	}

	public Long getCustomerId() {
		return this.customerId;
	}

	public Long getKuaidiId() {
		return this.kuaidiId;
	}

	public String getKuaidiName() {
		return this.kuaidiName;
	}

	public void setCustomer(CustomerDetailDTO customer) {
		this.customer = customer;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public void setKuaidiId(Long kuaidiId) {
		this.kuaidiId = kuaidiId;
	}

	public void setKuaidiName(String kuaidiName) {
		this.kuaidiName = kuaidiName;
	}
}
