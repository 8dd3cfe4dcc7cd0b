/*
 * Holds five string values for an account, a message, a code, an image URL and two amounts, each
 * read and written through a plain getter and setter with no checks or conversion.
 */
package com.example.entityclass;

public class AccountFunds {
	private String message;
	private String headImageUrl;
	/**
	 * Both amounts are kept as strings, so any parsing or number formatting is left to callers.
	 */
	private String usableAmount;
	private String accountSum;
	private String code;
	public String getMessage() {
		return message;
	}
	public String getHeadImageUrl() {
		return headImageUrl;
	}
	public String getUsableAmount() {
		return usableAmount;
	}
	public String getAccountSum() {
		return accountSum;
	}
	public String getCode() {
		return code;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}
	public void setUsableAmount(String usableAmount) {
		this.usableAmount = usableAmount;
	}
	public void setAccountSum(String accountSum) {
		this.accountSum = accountSum;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
