/*
 * Holds the investment bid reply as three strings: the status code, a message, and the
 * first-investment flag. Fields that were never set stay null.
 */
package com.example.entityclass;

/**
 * 投标(investBid)返回。
 */
public class InvestSuccess {
	private String code;
	private String message;
	private String isFirstInvest;	//"1" 首次投资
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getIsFirstInvest() {
		return isFirstInvest;
	}
	public void setIsFirstInvest(String isFirstInvest) {
		this.isFirstInvest = isFirstInvest;
	}
}
