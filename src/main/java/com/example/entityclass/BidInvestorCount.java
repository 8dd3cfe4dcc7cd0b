/*
 * Holds a message, a code and an investor count as strings, each set and read back unchanged
 * through plain accessors.
 */
package com.example.entityclass;

public class BidInvestorCount {
	private String message;
	/**
	 * The count is a string, not a number.
	 */
	private String investorCount;
	private String code;
	public String getMessage() {
		return message;
	}

	public String getInvestorCount() {
		return investorCount;
	}

	public String getCode() {
		return code;
	}



	public void setMessage(String message) {
		this.message = message;
	}

	public void setInvestorCount(String investorCount) {
		this.investorCount = investorCount;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
