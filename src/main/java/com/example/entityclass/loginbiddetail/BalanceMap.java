/*
 * Holds two balance figures, totalSum and usableSum, as Strings with plain accessors. Both stay
 * null until set and must be parsed before any arithmetic.
 */
package com.example.entityclass.loginbiddetail;

public class BalanceMap {
    private String totalSum;
    private String usableSum;

    public String getTotalSum() {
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
