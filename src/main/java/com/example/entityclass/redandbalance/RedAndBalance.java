/*
 * Bundles a reply code and message with the account balances and a list of coupons. Each field is
 * a reference set and read as given, with no validation.
 */
package com.example.entityclass.redandbalance;

import java.util.List;

/**
 * 可用余额和可用红包实体类
 */
public class RedAndBalance {
    private BalanceMap balanceMap;
    private String message;
    /**
     * InvestCouponsList is used without an import, so it is in this package. The list stays null
     * until setInvestCouponsList is called.
     */
    private List<InvestCouponsList> investCouponsList;
    private String code;

    public BalanceMap getBalanceMap() {
        return balanceMap;
    }

    public String getMessage() {
        return message;
    }

    public List<InvestCouponsList> getInvestCouponsList() {
        return investCouponsList;
    }

    public String getCode() {
        return code;
    }

    public void setBalanceMap(BalanceMap balanceMap) {
        this.balanceMap = balanceMap;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setInvestCouponsList(List<InvestCouponsList> investCouponsList) {
        this.investCouponsList = investCouponsList;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
