/*
 * Pairs an int level with a String label in a small mutable bean that has two constructors,
 * accessors and a toString.
 */
package com.caldetix.sjq.module.customer;

public class CustomerType {
	private int customerLevel;
	private String customerType;

	/**
	 * Leaves customerLevel at 0 and customerType null until the setters run.
	 */
	public CustomerType() {

	}

	public CustomerType(int customerLevel, String customerType) {
		this.customerLevel = customerLevel;
		this.customerType = customerType;
	}

	public int getCustomerLevel() {
		return this.customerLevel;
	}

	public String getCustomerType() {
		return this.customerType;
	}

	public void setCustomerLevel(int customerLevel) {
		this.customerLevel = customerLevel;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public String toString() {
		return "CustomerType(customerLevel=" + getCustomerLevel() + ", customerType=" + getCustomerType() + ")";
	}
}
