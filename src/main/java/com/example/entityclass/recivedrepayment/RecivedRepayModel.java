/*
 * Carries one repayment record like Page in this package, but instead of a single repayDate it
 * holds day and yearAndMonth as separate Strings. Values are stored and returned unchanged, with
 * no check that the two parts agree or follow any format.
 */
package com.example.entityclass.recivedrepayment;

public class RecivedRepayModel {
	private String borrowTitle;// 标题
	/**
	 * Defaults to 0.0 when unset, as do investAmount and annualRate, so a missing figure cannot be
	 * told apart from zero.
	 */
	private double recivedPrincipalInterest;// 本息
	private double investAmount;// 投资金额
	private String day;// 天
	private double annualRate;// 年化
	private String repayPeriod;// 期限
	private String hasPrincipal;// 收否
	private String type;// 应收应回

	/**
	 * Set independently of day, so a caller must fill both to get a complete date.
	 */
	private String yearAndMonth;// 年-月

	public String getBorrowTitle() {
		return borrowTitle;
	}

	public double getRecivedPrincipalInterest() {
		return recivedPrincipalInterest;
	}

	public double getInvestAmount() {
		return investAmount;
	}

	public String getDay() {
		return day;
	}

	public double getAnnualRate() {
		return annualRate;
	}

	public String getRepayPeriod() {
		return repayPeriod;
	}

	public void setBorrowTitle(String borrowTitle) {
		this.borrowTitle = borrowTitle;
	}

	public void setRecivedPrincipalInterest(double recivedPrincipalInterest) {
		this.recivedPrincipalInterest = recivedPrincipalInterest;
	}

	public void setInvestAmount(double investAmount) {
		this.investAmount = investAmount;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setAnnualRate(double annualRate) {
		this.annualRate = annualRate;
	}

	public void setRepayPeriod(String repayPeriod) {
		this.repayPeriod = repayPeriod;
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

	public String getYearAndMonth() {
		return yearAndMonth;
	}

	public void setYearAndMonth(String yearAndMonth) {
		this.yearAndMonth = yearAndMonth;
	}
}
