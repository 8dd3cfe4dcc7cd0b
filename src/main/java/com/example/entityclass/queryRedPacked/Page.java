/*
 * One coupon row, told apart by type as either a cash coupon or an investment coupon. Compared
 * with InvestCouponsListModel it also carries type, source and openTime, and it keeps every amount
 * and date as text.
 */
package com.example.entityclass.queryRedPacked;

/**
 * 红包列表行。
 */
public class Page {
	private String id;	//红包id
	private String type;	//"1" 现金红包 "2" 投资红包
	private String money;	//金额
	private String source;	//来源
	private String startDate;	//有效期起始
	private String endDate;	//有效期截止
	private String openTime;
	/**
	 * Example: a value of "1000" means the coupon applies to investments of 1000 or more. Parse it
	 * before comparing, because as text "1000" sorts before "200".
	 */
	private String investAmount;	//投资满多少元可用
	/**
	 * Example: a value of "3" means only loans with a term of three months or longer qualify.
	 */
	private String investDeadline;	//限投多少个月及以上标
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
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
	public String getOpenTime() {
		return openTime;
	}
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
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
}
