/*
 * Holds one row of a repayment page as six fields with bean accessors, storing exactly what the
 * setters receive.
 */
package com.example.entityclass.hasrepayment;

public class Page {
    private String realRepayDate;
    private String borrowTitle;
    private String hasPrincipal;
    /**
     * hasPrincipalInterest is the only double in this class, while hasPrincipal stays a String, so
     * adding the two needs parsing first: Double.parseDouble("100") + 5.25 gives 105.25.
     */
    private double hasPrincipalInterest;
    /**
     * investAmount is an int, so it holds whole units only. It reads 0 when never set, the same as
     * a real zero.
     */
    private int investAmount;
    private String repayPeriod;

    public void setHasPrincipalInterest(double hasPrincipalInterest) {
        this.hasPrincipalInterest = hasPrincipalInterest;
    }

    public double getHasPrincipalInterest() {
        return hasPrincipalInterest;
    }

    public void setRealRepayDate(String realRepayDate) {
        this.realRepayDate = realRepayDate;
    }

    public String getRealRepayDate() {
        return realRepayDate;
    }

    public void setBorrowTitle(String borrowTitle) {
        this.borrowTitle = borrowTitle;
    }

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public void setInvestAmount(int investAmount) {
        this.investAmount = investAmount;
    }

    public int getInvestAmount() {
        return investAmount;
    }

    public void setRepayPeriod(String repayPeriod) {
        this.repayPeriod = repayPeriod;
    }

    public String getRepayPeriod() {
        return repayPeriod;
    }

    public String getHasPrincipal() {
        return hasPrincipal;
    }

    public void setHasPrincipal(String hasPrincipal) {
        this.hasPrincipal = hasPrincipal;
    }
}
