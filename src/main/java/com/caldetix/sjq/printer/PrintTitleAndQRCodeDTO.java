/*
 * Plain data holder for three numbered bitmap titles and URLs, a barcode flag and a trade URL,
 * with a getter and setter for each and no other logic.
 */
package com.caldetix.sjq.printer;

public class PrintTitleAndQRCodeDTO {
	
	/**
	 * All six String fields start null, and no setter checks or trims its argument.
	 */
	private String bitmapTitle1;
	private String bitmapTitle2;
	private String bitmapTitle3;
	private String bitmapUrl1;
	private String bitmapUrl2;
	private String bitmapUrl3;
	/**
	 * Primitive, so it reads false until set; the boolean getter takes the is-prefix form, giving
	 * isIfPrintTradeBarcode.
	 */
	private boolean ifPrintTradeBarcode;
	private String tradeUrl;
	
	public String getBitmapTitle1() {
		return bitmapTitle1;
	}
	public String getBitmapTitle2() {
		return bitmapTitle2;
	}
	public String getBitmapTitle3() {
		return bitmapTitle3;
	}
	public String getBitmapUrl1() {
		return bitmapUrl1;
	}
	public String getBitmapUrl2() {
		return bitmapUrl2;
	}
	public String getBitmapUrl3() {
		return bitmapUrl3;
	}
	public String getTradeUrl() {
		return tradeUrl;
	}
	public boolean isIfPrintTradeBarcode() {
		return ifPrintTradeBarcode;
	}
	public void setBitmapTitle1(String bitmapTitle1) {
		this.bitmapTitle1 = bitmapTitle1;
	}
	public void setBitmapTitle2(String bitmapTitle2) {
		this.bitmapTitle2 = bitmapTitle2;
	}
	public void setBitmapTitle3(String bitmapTitle3) {
		this.bitmapTitle3 = bitmapTitle3;
	}
	public void setBitmapUrl1(String bitmapUrl1) {
		this.bitmapUrl1 = bitmapUrl1;
	}
	public void setBitmapUrl2(String bitmapUrl2) {
		this.bitmapUrl2 = bitmapUrl2;
	}
	public void setBitmapUrl3(String bitmapUrl3) {
		this.bitmapUrl3 = bitmapUrl3;
	}
	public void setIfPrintTradeBarcode(boolean ifPrintTradeBarcode) {
		this.ifPrintTradeBarcode = ifPrintTradeBarcode;
	}
	public void setTradeUrl(String tradeUrl) {
		this.tradeUrl = tradeUrl;
	}

}
