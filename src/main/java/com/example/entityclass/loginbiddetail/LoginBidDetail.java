/*
 * Groups a string code and message with a BalanceMap, a BorrowDetailMap and a list whose elements
 * are of type InvestCouponsList. It only stores and returns the references it is given, and each
 * one is null until set.
 */
package com.example.entityclass.loginbiddetail;

import java.util.List;

public class LoginBidDetail {

    private String message;
    /**
     * balanceMap and borrowDetailMap hold single objects, not java.util.Map instances, despite
     * their names.
     */
    private BalanceMap balanceMap;
    private BorrowDetailMap borrowDetailMap;
    private String code;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getInvestCouponsList.
     */
    private List<InvestCouponsList> investCouponsList;

    public String getMessage() {
        return message;
    }

    public BalanceMap getBalanceMap() {
        return balanceMap;
    }

    public BorrowDetailMap getBorrowDetailMap() {
        return borrowDetailMap;
    }

    public List<InvestCouponsList> getInvestCouponsList() {
        return investCouponsList;
    }

    public String getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBalanceMap(BalanceMap balanceMap) {
        this.balanceMap = balanceMap;
    }

    public void setBorrowDetailMap(BorrowDetailMap borrowDetailMap) {
        this.borrowDetailMap = borrowDetailMap;
    }

    public void setInvestCouponsList(List<InvestCouponsList> investCouponsList) {
        this.investCouponsList = investCouponsList;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
