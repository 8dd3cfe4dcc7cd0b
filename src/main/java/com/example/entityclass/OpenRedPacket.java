/*
 * Holds only the amount of the opened red packet, kept as the text the reply gives.
 */
package com.example.entityclass;

/**
 * 拆红包(openRedPacket)返回。
 */
public class OpenRedPacket {
	private String couponMoney;	//红包金额
	public String getCouponMoney() {
		return couponMoney;
	}
	public void setCouponMoney(String couponMoney) {
		this.couponMoney = couponMoney;
	}
}
