/*
 * Holds one record of text fields, kept next to a BorrowDetailMap inside CreditAssignmentDetail.
 * Each accessor only stores or returns a String, with no parsing or validation, and unset fields
 * read back as null. Amounts, fees, rates, day counts and times are all strings, so any arithmetic
 * or comparison needs conversion by the caller first. borrowTitle, annualRate, publisher, id,
 * remainTime and investAmount duplicate names in BorrowDetailMap but are held separately.
 */
package com.example.entityclass.creditassignmentdetail;

public class CreditAssMap {


    /**
     * assignBasePrice, debtSum and the other amounts are text; adding "100" and "50" with + gives
     * "10050", so parse before doing sums.
     */
    private String assignBasePrice ;
    private String borrowTitle;
    private String debtSum;
    private String publishTime;
    /**
     * Time fields here are independent strings; nothing checks that applyTime comes before
     * assignTime or that nextApplyTime follows either.
     */
    private String assignTime;
    private String assignInterest;
    private String applyTime;
    private String manageFee;
    /**
     * debtStatus accepts any text; no allowed values are enforced.
     */
    private String debtStatus;
    private String annualRate;
    /**
     * assignDays and debtLimit are strings; a non-numeric value is stored without error and fails
     * only when a caller parses it.
     */
    private String assignDays;
    private String publisher;
    private String debtLimit;
    private String nextApplyTime;
    private String id;
    /**
     * alienatorId, borrowId, assigneeId and investId are strings with no link enforced to
     * BorrowDetailMap.id or to each other, so a mismatched borrowId is stored as given.
     */
    private String alienatorId;
    private String remainTime;
    private String borrowId;
    private String assigneeId;
    private String investId;
    private String investAmount;
    /**
     * viewCount is a String, so incrementing it means parsing, adding and writing back through
     * setViewCount.
     */
    private String viewCount;



    /**
     * Each getter hands back the stored reference and each setter replaces it with no checks, so
     * null or an empty string is kept exactly as passed.
     */
    public String getAssignBasePrice() {
        return assignBasePrice;
    }

    public void setAssignBasePrice(String assignBasePrice) {
        this.assignBasePrice = assignBasePrice;
    }

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public void setBorrowTitle(String borrowTitle) {
        this.borrowTitle = borrowTitle;
    }

    public String getDebtSum() {
        return debtSum;
    }

    public void setDebtSum(String debtSum) {
        this.debtSum = debtSum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getAssignTime() {
        return assignTime;
    }

    public void setAssignTime(String assignTime) {
        this.assignTime = assignTime;
    }

    public String getAssignInterest() {
        return assignInterest;
    }

    public void setAssignInterest(String assignInterest) {
        this.assignInterest = assignInterest;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getManageFee() {
        return manageFee;
    }

    public void setManageFee(String manageFee) {
        this.manageFee = manageFee;
    }

    public String getDebtStatus() {
        return debtStatus;
    }

    public void setDebtStatus(String debtStatus) {
        this.debtStatus = debtStatus;
    }

    public String getAnnualRate() {
        return annualRate;
    }

    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }

    public String getAssignDays() {
        return assignDays;
    }

    public void setAssignDays(String assignDays) {
        this.assignDays = assignDays;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getDebtLimit() {
        return debtLimit;
    }

    public void setDebtLimit(String debtLimit) {
        this.debtLimit = debtLimit;
    }

    public String getNextApplyTime() {
        return nextApplyTime;
    }

    public void setNextApplyTime(String nextApplyTime) {
        this.nextApplyTime = nextApplyTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlienatorId() {
        return alienatorId;
    }

    public void setAlienatorId(String alienatorId) {
        this.alienatorId = alienatorId;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public String getAssigneeId() {
        return assigneeId;
    }

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }

    public String getInvestId() {
        return investId;
    }

    public void setInvestId(String investId) {
        this.investId = investId;
    }

    public String getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
}
