/*
 * Carries a total profit amount together with a code and a message, all kept as strings that plain
 * accessors set and return unchanged, with no checks.
 */
package com.example.entityclass;

public class ProfitTotal {
	/*收益的信息*/
	private String profitTotalAmount;
	private String code;
	private String message;
	public String getMessage() {
		return message;
	}
	public String getProfitTotalAmount() {
		return profitTotalAmount;
	}

	public String getCode() {
		return code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setProfitTotalAmount(String profitTotalAmount) {
		this.profitTotalAmount = profitTotalAmount;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
