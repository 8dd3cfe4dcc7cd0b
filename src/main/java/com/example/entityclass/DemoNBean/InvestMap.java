/*
 * Holds a set of investment totals and fees as text values, each read and written through its own
 * getter and setter with no checks or conversion. Nothing relates one field to another, so the
 * amount, interest and principal values are stored independently and never summed or checked
 * against each other.
 */
package com.example.entityclass.DemoNBean;

public class InvestMap {
    private String manageFee;//管理费
    private String investAmount;//投资总额
    private String recievedInterest;//待还利息
    private String hasInterest;//已获利息
    private String recivedPrincipal;//待还本金
    private String hasPrincipal;//已获本金
    /**
     * Like every field here it is a String, so a caller doing arithmetic must parse it first, and
     * a field never set reads as null rather than zero.
     */
    private String  remainBorrowLimit;

    public String getRecivedPrincipal() {
        return recivedPrincipal;
    }

    public void setRecivedPrincipal(String recivedPrincipal) {
        this.recivedPrincipal = recivedPrincipal;
    }

    public String getHasPrincipal() {
        return hasPrincipal;
    }

    public void setHasPrincipal(String hasPrincipal) {
        this.hasPrincipal = hasPrincipal;
    }

    public String getRemainBorrowLimit() {
        return remainBorrowLimit;
    }

    public void setRemainBorrowLimit(String remainBorrowLimit) {
        this.remainBorrowLimit = remainBorrowLimit;
    }

    public String getManageFee() {
        return manageFee;
    }

    public void setManageFee(String manageFee) {
        this.manageFee = manageFee;
    }

    public String getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }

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
}
