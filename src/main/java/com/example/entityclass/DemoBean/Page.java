/*
 * Holds one record of loan, investment and debt details as string fields, each with a getter and
 * setter that only return or assign the field. Nothing is computed, checked or converted here, so
 * every value comes out exactly as it was put in, null included. The fields cover identifiers,
 * amounts, rates, dates, statuses and titles side by side, so one instance can carry whichever of
 * them a given list row needs while the rest stay null.
 */
package com.example.entityclass.DemoBean;

public class Page {
	/**
	 * Every field is a String, including amounts, rates, dates and statuses, so numeric or date
	 * handling is left to whoever reads them; each one starts as null until its setter is called.
	 */
	private String id;  //ID
	private String borrowId;  //原始借款ID
	private String investId;  //投资ID
	private String assigneeName; //受让人姓名
	/**
	 * assignTime and publishTime carry the same existing label but are separate fields, each with
	 * its own accessor pair, so setting one leaves the other untouched.
	 */
	private String assignTime; //发布时间
	private String deadline;  //剩余期限
	private String debtId;  // 债权ID
	private String investor;//投资人
	private String borrowAmount;    //借款金额
	private String realAmount;    //实投金额
	private String debtStatus;    //债权状态
	private String nextRemainDay;  //下期还款日
	private String annualRate;    //年利率
	private String publisher;  //发布人
	/**
	 * The accessors keep this spelling as getRecievedPI and setRecievedPI, so renaming the field
	 * means renaming both methods along with it.
	 */
	private String recievedPI;    //待收本息
	private String hasPI;  //已还本息
	private String recievedInterest;   //待收利息
	private String hasInterest;   //已还利息
	/**
	 * debtLimit, debtSum and assignBasePrice have no label, and like the rest they are stored and
	 * returned exactly as given.
	 */
	private String debtLimit;
	private String debtSum;
	private String assignBasePrice;
	private String borrowTitle;    //借款标题
	private String borrowWay;      //还款方式
	/**
	 * getRemainTime and setRemainTime sit above the remainTime field they use, which Java allows
	 * because a method may refer to a field declared later in the class.
	 */
	public String getRemainTime() {
		return remainTime;
	}
	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}
	private String borrowStatus;  //借款状态
	private String publishTime;   //发布时间
	private String remainBorrowLimit; //剩余可投期限
	/**
	 * paymentMode and remainTime have no label; paymentMode sits beside borrowWay, but the two are
	 * separate fields with separate accessors.
	 */
	private String paymentMode;
	private String remainTime;
	public String getRecievedInterest() {
		return recievedInterest;
	}
	public void setRecievedInterest(String recievedInterest) {
		this.recievedInterest = recievedInterest;
	}
	public String getHasInterest() {
		return hasInterest;
	}
	public void setHasInterest(String hasInterest) {
		this.hasInterest = hasInterest;
	}
	/**
	 * From here the accessor pairs follow no fixed order relative to the field list, so search by
	 * name rather than position when changing one.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAssigneeName() {
		return assigneeName;
	}
	public void setAssigneeName(String assigneeName) {
		this.assigneeName = assigneeName;
	}
	public String getAssignTime() {
		return assignTime;
	}
	public void setAssignTime(String assignTime) {
		this.assignTime = assignTime;
	}
	public String getDebtLimit() {
		return debtLimit;
	}
	public void setDebtLimit(String debtLimit) {
		this.debtLimit = debtLimit;
	}
	public String getDebtSum() {
		return debtSum;
	}
	public void setDebtSum(String debtSum) {
		this.debtSum = debtSum;
	}
	public String getAssignBasePrice() {
		return assignBasePrice;
	}
	public void setAssignBasePrice(String assignBasePrice) {
		this.assignBasePrice = assignBasePrice;
	}
	public String getRemainBorrowLimit() {
		return remainBorrowLimit;
	}
	public void setRemainBorrowLimit(String remainBorrowLimit) {
		this.remainBorrowLimit = remainBorrowLimit;
	}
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
	public String getBorrowWay() {
		return borrowWay;
	}
	public void setBorrowWay(String borrowWay) {
		this.borrowWay = borrowWay;
	}
	public String getBorrowStatus() {
		return borrowStatus;
	}
	public void setBorrowStatus(String borrowStatus) {
		this.borrowStatus = borrowStatus;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getDebtId() {
		return debtId;
	}
	public void setDebtId(String debtId) {
		this.debtId = debtId;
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
	public String getDebtStatus() {
		return debtStatus;
	}
	public void setDebtStatus(String debtStatus) {
		this.debtStatus = debtStatus;
	}
	public String getNextRemainDay() {
		return nextRemainDay;
	}
	public void setNextRemainDay(String nextRemainDay) {
		this.nextRemainDay = nextRemainDay;
	}
	public String getAnnualRate() {
		return annualRate;
	}
	public void setAnnualRate(String annualRate) {
		this.annualRate = annualRate;
	}
	public String getPublisher() {
		return publisher;
	}
	
	/**
	 * Like every other setter here, this accepts null or an empty string without complaint, so
	 * passing null clears the field.
	 */
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public String getRecievedPI() {
		return recievedPI;
	}
	public void setRecievedPI(String recievedPI) {
		this.recievedPI = recievedPI;
	}
	public String getBorrowId() {
		return borrowId;
	}
	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}
	public String getHasPI() {
		return hasPI;
	}
	public void setHasPI(String hasPI) {
		this.hasPI = hasPI;
	}
	public String getInvestId() {
		return investId;
	}
	public void setInvestId(String investId) {
		this.investId = investId;
	}
	public String getDeadline() {
		return deadline;
	}
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
}
