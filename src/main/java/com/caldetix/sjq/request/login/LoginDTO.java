/*
 * Holds login request values: credentials, a type code, a verification code and client details,
 * each exposed through a plain getter and setter with no checks.
 */
package com.caldetix.sjq.request.login;

public class LoginDTO {

	private String username;

	/**
	 * Kept as the plain string the caller supplied; this class does not transform it.
	 */
	private String password;

	/**
	 * Boxed, so a request without a type leaves it null, distinct from any numeric code.
	 */
	private Integer type;

	private String verifyCode;

	private String ver;
	private String osVer;
	private String macAddr;

	public String getMacAddr() {
		return this.macAddr;
	}

	public String getOsVer() {
		return this.osVer;
	}

	public String getPassword() {
		return this.password;
	}

	public Integer getType() {
		return this.type;
	}

	public String getUsername() {
		return this.username;
	}

	public String getVer() {
		return this.ver;
	}

	public String getVerifyCode() {
		return this.verifyCode;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}


}
