/*
 * Holds one row of a borrow list as titles, parties, amounts, rates, dates and flags, mostly
 * Strings, plus a PublicTime for publishTime. Each getter returns its field as stored and each
 * setter overwrites it with no validation or conversion, so numeric and date text reaches callers
 * exactly as it was set. Fields and accessors are interleaved in no fixed order, which Java
 * permits.
 */
package com.example.entityclass.queryBorrowRecycleList;

public class Page {
	/**
	 * The is-prefixed flags are Strings rather than booleans, so callers compare text, and a flag
	 * that was never set reads as null rather than false.
	 */
	private String isDayThe;
	private String borrowId;
	private String isDebt;
	private String borrowTitle;
	/**
	 * The only non-String field; getPublishTime returns the same PublicTime object that was set,
	 * so changes made through that object show up in this row too.
	 */
	private PublicTime publishTime;
	private String borrowWay;
	private String creditrating;
	private String borrower;
	private String investor;
	/**
	 * Amounts such as borrowAmount, realAmount, investAmount and forTotalSum are kept as text, so
	 * sums or comparisons need parsing first, and nothing here checks that they hold numbers.
	 */
	private String borrowAmount;
	private String realAmount;
	/**
	 * These accessors come before the nextRepayDate and investAmount fields are declared further
	 * down; Java resolves fields across the whole class body, so this order has no effect.
	 */
	public String getNextRepayDate() {
		return nextRepayDate;
	}
	public void setNextRepayDate(String nextRepayDate) {
		this.nextRepayDate = nextRepayDate;
	}
	public String getInvestAmount() {
		return investAmount;
	}
	public void setInvestAmount(String investAmount) {
		this.investAmount = investAmount;
	}
	private String forTotalSum;
	private String annualRate;
	private String id;
	private String credit;
	private String deadline;
	private String auditTime;
	private String nextRepayDate;
	private String investAmount;
	private String recivedInterest;
	private String hasInterest;
	public String getBorrowTitle() {
		return borrowTitle;
	}
	public String getRecivedInterest() {
		return recivedInterest;
	}
	public void setRecivedInterest(String recivedInterest) {
		this.recivedInterest = recivedInterest;
	}
	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}
	public String getHasInterest() {
		return hasInterest;
	}
	public void setHasInterest(String hasInterest) {
		this.hasInterest = hasInterest;
	}
	public PublicTime getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(PublicTime publishTime) {
		this.publishTime = publishTime;
	}
	public String getBorrowWay() {
		return borrowWay;
	}
	public void setBorrowWay(String borrowWay) {
		this.borrowWay = borrowWay;
	}
	public String getCreditrating() {
		return creditrating;
	}
	public void setCreditrating(String creditrating) {
		this.creditrating = creditrating;
	}
	public String getBorrower() {
		return borrower;
	}
	public void setBorrower(String borrower) {
		this.borrower = borrower;
	}
	public String getInvestor() {
		return investor;
	}
	public void setInvestor(String investor) {
		this.investor = investor;
	}
	public String getBorrowAmount() {
		return borrowAmount;
	}
	public void setBorrowAmount(String borrowAmount) {
		this.borrowAmount = borrowAmount;
	}
	public String getRealAmount() {
		return realAmount;
	}
	public void setRealAmount(String realAmount) {
		this.realAmount = realAmount;
	}
	public String getForTotalSum() {
		return forTotalSum;
	}
	public void setForTotalSum(String forTotalSum) {
		this.forTotalSum = forTotalSum;
	}
	public String getAnnualRate() {
		return annualRate;
	}
	public void setAnnualRate(String annualRate) {
		this.annualRate = annualRate;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIsDayThe() {
		return isDayThe;
	}
	public void setIsDayThe(String isDayThe) {
		this.isDayThe = isDayThe;
	}
	public String getBorrowId() {
		return borrowId;
	}
	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}
	public String getAuditTime() {
		return auditTime;
	}
	public void setAuditTime(String auditTime) {
		this.auditTime = auditTime;
	}
	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	public String getDeadline() {
		return deadline;
	}
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	public String getIsDebt() {
		return isDebt;
	}
	public void setIsDebt(String isDebt) {
		this.isDebt = isDebt;
	}
}
