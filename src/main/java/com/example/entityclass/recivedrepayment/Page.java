/*
 * Holds one repayment row whose recivedPrincipalInterest, investAmount and annualRate are doubles,
 * while borrowTitle, repayDate, repayPeriod, hasPrincipal and type stay Strings. Setters store
 * values without checks and getters return them unchanged; PageBean in this package collects these
 * rows in a list.
 */
package com.example.entityclass.recivedrepayment;

public class Page {
	private String borrowTitle;
	/**
	 * Primitive doubles default to 0.0 and cannot be null, so an unset amount reads the same as a
	 * real zero.
	 */
	private double recivedPrincipalInterest;
	private double investAmount;
	private String repayDate;
	private double annualRate;
	private String repayPeriod;
	private String hasPrincipal;
	/**
	 * Free text; no set of allowed values is enforced here.
	 */
	private String type;
	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}
	public String getBorrowTitle() {
		return borrowTitle;
	}
	public void setRecivedPrincipalInterest(double recivedPrincipalInterest) {
		this.recivedPrincipalInterest = recivedPrincipalInterest;
	}
	public double getRecivedPrincipalInterest() {
		return recivedPrincipalInterest;
	}
	public void setInvestAmount(double investAmount) {
		this.investAmount = investAmount;
	}
	public double getInvestAmount() {
		return investAmount;
	}
	public void setRepayDate(String repayDate) {
		this.repayDate = repayDate;
	}
	public String getRepayDate() {
		return repayDate;
	}
	public void setAnnualRate(double annualRate) {
		this.annualRate = annualRate;
	}
	public double getAnnualRate() {
		return annualRate;
	}
	public void setRepayPeriod(String repayPeriod) {
		this.repayPeriod = repayPeriod;
	}
	public String getRepayPeriod() {
		return repayPeriod;
	}
	public String getHasPrincipal() {
		return hasPrincipal;
	}
	public void setHasPrincipal(String hasPrincipal) {
		this.hasPrincipal = hasPrincipal;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
