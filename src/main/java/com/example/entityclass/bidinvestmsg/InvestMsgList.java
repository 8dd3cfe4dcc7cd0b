/*
 * Carries four text values for one entry of the list held by BidInvestMsg; the accessors only
 * store and return them unchanged.
 */
package com.example.entityclass.bidinvestmsg;

public class InvestMsgList {

    private String investTime;
    private String realName;
    /**
     * Kept as a String, so any arithmetic needs parsing by the caller, and nothing rejects a
     * non-numeric value.
     */
    private String investAmount;
    private String isDebt;

    public String getInvestTime() {
        return investTime;
    }

    public void setInvestTime(String investTime) {
        this.investTime = investTime;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }
    public String getIsDebt() {
        return isDebt;
    }

    public void setIsDebt(String isDebt) {
        this.isDebt = isDebt;
    }
}
