/*
 * Describes one investment coupon as six strings: its id, its face value, the minimum investment
 * and minimum term it needs, and its validity window. Amounts and dates stay as text, so comparing
 * or adding them requires parsing first.
 */
package com.example.entityclass.loginbiddetail;

/**
 * 按投资金额和期限筛选后的投资红包(列表行)。
 */
public class InvestCouponsListModel {
	private String id;	//红包id
	private String money;	//红包金额
	/**
	 * Compare numerically after parsing, because as text "1000" sorts before "200".
	 */
	private String investAmount;	//投资满多少元可用
	private String investDeadline;	//限投多少个月及以上标
	private String startDate;	//有效期起始
	private String endDate;	//有效期截止
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getInvestAmount() {
		return investAmount;
	}
	public void setInvestAmount(String investAmount) {
		this.investAmount = investAmount;
	}
	public String getInvestDeadline() {
		return investDeadline;
	}
	public void setInvestDeadline(String investDeadline) {
		this.investDeadline = investDeadline;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
