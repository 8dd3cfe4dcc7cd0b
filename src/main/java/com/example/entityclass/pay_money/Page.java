/*
 * One recovered-investment row: its ids, title, rate, term and money figures, all kept as strings.
 * The unit of the term depends on isDayThe, so deadline alone does not tell how long the period
 * is.
 */
package com.example.entityclass.pay_money;

/**
 * 已回收投资列表行。
 */
public class Page {
	private String investId;	//投资id
	private String isDebt;	//"2" 债权 "11" 已转
	private String borrowTitle;	//标名
	/**
	 * Stored as received text; no percent sign or scaling is applied here.
	 */
	private String annualRate;	//年利率
	private String isDayThe;	//"1" 月标 "2" 天标
	/**
	 * Read together with isDayThe: a deadline of "3" means three months when isDayThe is "1" and
	 * three days when it is "2".
	 */
	private String deadline;	//期限
	private String investAmount;	//投资金额
	private String hasInterestTotal;	//已收利息
	public String getInvestId() {
		return investId;
	}
	public void setInvestId(String investId) {
		this.investId = investId;
	}
	public String getIsDebt() {
		return isDebt;
	}
	public void setIsDebt(String isDebt) {
		this.isDebt = isDebt;
	}
	public String getBorrowTitle() {
		return borrowTitle;
	}
	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}
	public String getAnnualRate() {
		return annualRate;
	}
	public void setAnnualRate(String annualRate) {
		this.annualRate = annualRate;
	}
	public String getIsDayThe() {
		return isDayThe;
	}
	public void setIsDayThe(String isDayThe) {
		this.isDayThe = isDayThe;
	}
	public String getDeadline() {
		return deadline;
	}
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	public String getInvestAmount() {
		return investAmount;
	}
	public void setInvestAmount(String investAmount) {
		this.investAmount = investAmount;
	}
	public String getHasInterestTotal() {
		return hasInterestTotal;
	}
	public void setHasInterestTotal(String hasInterestTotal) {
		this.hasInterestTotal = hasInterestTotal;
	}
}
