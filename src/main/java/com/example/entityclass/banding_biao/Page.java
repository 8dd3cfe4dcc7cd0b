/*
 * Holds one loan listing's display values as private String fields, each read and written only
 * through its own getter and setter. No constructor or method checks, converts or links values.
 * Every value therefore stays as the text it was given, and any parsing or formatting falls to the
 * caller. Every field starts as null and stays null until its setter runs.
 */
package com.example.entityclass.banding_biao;

public class Page {
	/**
	 * borrowId and id are separate fields with separate setters. Nothing in this class copies one
	 * into the other, so setting one leaves the other as it was.
	 */
	private String borrowId;
	private String publishTime;/*投标日期*/
	private String annualRate;/*年利率*/
	private String credit;/*信用*/
	private String investAmount;/*投资金额*/
	private String deadline;/*期限*/
	private String borrowWay;/*借款方式*/
	private String schedules;/*进度*/
	/**
	 * isDayThe is a String, not a boolean, so its getter is getIsDayThe and the JavaBeans property
	 * name keeps the "is" prefix as isDayThe.
	 */
	private String isDayThe;
	private String borrowTitle;/*名称*/
	/**
	 * The accessors spell this creditrating with a lower-case r, so the bean property is
	 * creditrating, not creditRating. It is also kept apart from credit, and neither is derived
	 * from the other here.
	 */
	private String creditrating;/*信用等级*/
	private String investTime;/*还款日期*/
	private String id;/*项目id*/
	private String borrowAmount;/*借款金额*/
	private String times;
	private String borrowShow;/*是否显示*/
	private String borrower;
	private String paymentMode;
	
	
	
	
	





	public String getPaymentMode() {
		return paymentMode;
	}
	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}
	public String getBorrowTitle() {
		return borrowTitle;
	}
	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}
	public String getSchedules() {
		return schedules;
	}
	public void setSchedules(String schedules) {
		this.schedules = schedules;
	}
	public String getInvestTime() {
		return investTime;
	}
	public void setInvestTime(String investTime) {
		this.investTime = investTime;
	}
	public String getBorrowWay() {
		return borrowWay;
	}
	public void setBorrowWay(String borrowWay) {
		this.borrowWay = borrowWay;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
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
	public String getBorrowAmount() {
		return borrowAmount;
	}
	public void setBorrowAmount(String borrowAmount) {
		this.borrowAmount = borrowAmount;
	}
	public String getBorrowShow() {
		return borrowShow;
	}
	public void setBorrowShow(String borrowShow) {
		this.borrowShow = borrowShow;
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
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	
	/**
	 * As with the other getters, this returns the stored reference unchanged; a field whose setter
	 * never ran reads as null, not as an empty string.
	 */
	public String getBorrowId() {
		return borrowId;
	}
	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}
	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	public String getInvestAmount() {
		return investAmount;
	}
	public void setInvestAmount(String investAmount) {
		this.investAmount = investAmount;
	}
	public String getDeadline() {
		return deadline;
	}
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	
	
}
