/*
 * Holds one record of nineteen text fields and gives each field a getter and setter pair that
 * reads or replaces it with no checks or conversion. Every field is a String, so any numeric or
 * date reading is left to callers. A field that was never set stays null. No accessor reads any
 * other field, so the setters may be called in any order.
 */
package com.example.entityclass.mydebt01;

public class Page {
    /**
     * The fields are declared in alphabetical order, but the accessors below do not follow that
     * order, so look them up by name rather than by position.
     */
    private String annualRate;
    private String borrowAmount;
    private String borrowId;
    private String borrowStatus;
    private String borrowTitle;
    private String borrowWay;
    private String debtStatus;
    /**
     * The field is matched by getDebtld and setDebtld, which use this exact spelling, so renaming
     * it means changing all three together.
     */
    private String debtld;
    private String deadline;
    private String hasPI;
    /**
     * The field is paired with getInvestld and setInvestld under this same spelling, so any rename
     * must touch all three.
     */
    private String investld;
    private String investor;
    private String nextRemainDay;
    private String paymentMode;
    private String publishTime;
    private String publisher;
    private String realAmount;
    /**
     * The accessors getRecievedPI and setRecievedPI carry this exact spelling, so callers and any
     * bean-property lookup must use it as written.
     */
    private String recievedPI;
    private String remainBorrowLimit;

    /**
     * Each getter returns the stored reference as is, and returns null if the matching setter has
     * not run.
     */
    public String getRemainBorrowLimit() {
        return remainBorrowLimit;
    }

    /**
     * Each setter accepts any value, including null or empty text, and overwrites the previous
     * value without notice.
     */
    public void setRemainBorrowLimit(String remainBorrowLimit) {
        this.remainBorrowLimit = remainBorrowLimit;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public void setBorrowTitle(String borrowTitle) {
        this.borrowTitle = borrowTitle;
    }

    public String getBorrowWay() {
        return borrowWay;
    }

    public void setBorrowWay(String borrowWay) {
        this.borrowWay = borrowWay;
    }

    public String getBorrowStatus() {
        return borrowStatus;
    }

    public void setBorrowStatus(String borrowStatus) {
        this.borrowStatus = borrowStatus;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getDebtld() {
        return debtld;
    }

    public void setDebtld(String debtld) {
        this.debtld = debtld;
    }

    public String getInvestor() {
        return investor;
    }

    public void setInvestor(String investor) {
        this.investor = investor;
    }

    public String getBorrowAmount() {
        return borrowAmount;
    }

    public void setBorrowAmount(String borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getDebtStatus() {
        return debtStatus;
    }

    public void setDebtStatus(String debtStatus) {
        this.debtStatus = debtStatus;
    }

    public String getNextRemainDay() {
        return nextRemainDay;
    }

    public void setNextRemainDay(String nextRemainDay) {
        this.nextRemainDay = nextRemainDay;
    }

    public String getAnnualRate() {
        return annualRate;
    }

    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getRecievedPI() {
        return recievedPI;
    }

    public void setRecievedPI(String recievedPI) {
        this.recievedPI = recievedPI;
    }

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public String getHasPI() {
        return hasPI;
    }

    public void setHasPI(String hasPI) {
        this.hasPI = hasPI;
    }

    public String getInvestld() {
        return investld;
    }

    public void setInvestld(String investld) {
        this.investld = investld;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }
}
