/*
 * One referral row. Unlike the other rows here, the reward is a double: it is read as a number and
 * stays 0.0 if it is never set.
 */
package com.example.entityclass.recomm;

/**
 * 推荐列表行。
 */
public class Page {
	private String username;	//用户名
	private double totalAmount;	//奖励额
	private String createTime;	//日期
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public double getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
