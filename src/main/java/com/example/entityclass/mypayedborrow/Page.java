/*
 * Holds one row of eight text fields, the kind kept in this package's PageBean list, and gives
 * each field a getter and setter with no parsing or validation.
 */
package com.example.entityclass.mypayedborrow;

public class Page {

    /**
     * Every field is a String, even those named for dates or days, so converting them and handling
     * null or malformed text are left to callers.
     */
    private String repayDate;
    private String repayPeriod;
    private String realRepayDate;
    private String hasPI;
    private String hasFI;
    private String borrowTitle;
    private String repayId;
    private String lateDay;

    /**
     * Getters are grouped before setters and pair with them by name, not by position; each getter
     * returns null until its setter has run.
     */
    public String getRealRepayDate() {
        return realRepayDate;
    }

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public String getHasPI() {
        return hasPI;
    }

    public String getHasFI() {
        return hasFI;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public String getLateDay() {
        return lateDay;
    }

    public String getRepayPeriod() {
        return repayPeriod;
    }

    public String getRepayId() {
        return repayId;
    }

    public void setRealRepayDate(String realRepayDate) {
        this.realRepayDate = realRepayDate;
    }

    public void setBorrowTitle(String borrowTitle) {
        this.borrowTitle = borrowTitle;
    }

    public void setHasPI(String hasPI) {
        this.hasPI = hasPI;
    }

    public void setHasFI(String hasFI) {
        this.hasFI = hasFI;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public void setLateDay(String lateDay) {
        this.lateDay = lateDay;
    }

    public void setRepayPeriod(String repayPeriod) {
        this.repayPeriod = repayPeriod;
    }

    public void setRepayId(String repayId) {
        this.repayId = repayId;
    }
}
