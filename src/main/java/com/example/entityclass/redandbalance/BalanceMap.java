/*
 * Holds an account's total and usable balance as strings, stored and returned by plain accessors
 * with no checks.
 */
package com.example.entityclass.redandbalance;

public class BalanceMap {
	private String totalSum;// 账户总额
	private String usableSum;// 可用余额

	public  String getTotalSum() {
		return totalSum;
	}

	public String getUsableSum() {
		return usableSum;
	}

	public void setTotalSum(String totalSum) {
		this.totalSum = totalSum;
	}

	public void setUsableSum(String usableSum) {
		this.usableSum = usableSum;
	}
}
