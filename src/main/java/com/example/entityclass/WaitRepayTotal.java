/*
 * Carries a total repayment amount together with a code and a message, all kept as strings that
 * plain accessors set and return unchanged, with no checks.
 */
package com.example.entityclass;

public class WaitRepayTotal {
	private String repayTotalAmount;
	private String code;
	private String message;
	public String getMessage() {
		return message;
	}
	public String getRepayTotalAmount() {
		return repayTotalAmount;
	}
	public String getCode() {
		return code;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setRepayTotalAmount(String repayTotalAmount) {
		this.repayTotalAmount = repayTotalAmount;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
