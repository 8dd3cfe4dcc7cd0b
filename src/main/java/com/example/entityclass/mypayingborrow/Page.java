/*
 * Holds one row of six text fields, the kind listed by this package's PageBean, and gives each a
 * getter and setter with no checks.
 */
package com.example.entityclass.mypayingborrow;

public class Page {
    private String borrowTitle;
    private String repayDate;
    /**
     * Names such as repayId and borrowTitle also appear on the Page in mypayedborrow, but the two
     * are unrelated types, so converting between them means copying field by field.
     */
    private String stillPI;
    private String borrowAmount;
    private String repayPeriod;
    private String repayId;

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public String getStillPI() {
        return stillPI;
    }

    public String getBorrowAmount() {
        return borrowAmount;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public String getRepayPeriod() {
        return repayPeriod;
    }

    public String getRepayId() {
        return repayId;
    }

    /**
     * Setters overwrite the stored value without validation, and null or empty text is kept
     * exactly as given.
     */
    public void setBorrowTitle(String borrowTitle) {
        this.borrowTitle = borrowTitle;
    }

    public void setStillPI(String stillPI) {
        this.stillPI = stillPI;
    }

    public void setBorrowAmount(String borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public void setRepayPeriod(String repayPeriod) {
        this.repayPeriod = repayPeriod;
    }

    public void setRepayId(String repayId) {
        this.repayId = repayId;
    }

}
