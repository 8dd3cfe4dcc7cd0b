/*
 * Holds the credit-assignment reply: a status code, a message, and the debt's title, remaining
 * principal, annual rate and allowed transfer price range. Each field is a plain string with a
 * getter and setter.
 */
package com.example.entityclass;

/**
 * 债权转让请求（assignmentRequest）的返回：可转让的债权及可定的转让价格范围。
 * All values stay as strings, as the server sends them.
 */
public class AssignmentRequest {
	private String code;
	private String message;
	private String borrowTitle;// 标题
	private String debtSum;// 可转让本金（剩余本金）
	private String annualRate;// 年利率
	/**
	 * The price bounds are text, so parse them before comparing; as strings, "9" sorts after "10".
	 */
	private String minPrice;// 最低转让价格
	private String maxPrice;// 最高转让价格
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
	public String getBorrowTitle() {
		return borrowTitle;
	}
	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}
	public String getDebtSum() {
		return debtSum;
	}
	public void setDebtSum(String debtSum) {
		this.debtSum = debtSum;
	}
	public String getAnnualRate() {
		return annualRate;
	}
	public void setAnnualRate(String annualRate) {
		this.annualRate = annualRate;
	}
	public String getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}
	public String getMaxPrice() {
		return maxPrice;
	}
	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}
}
