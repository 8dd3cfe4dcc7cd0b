/*
 * Holds one row of a deal-record page as a flat bean of mixed int, double and String fields, with
 * one getter and one setter per field and no logic, so each value comes back exactly as it was
 * stored. A numeric field that is never set reads as 0 or 0.0 and a string field reads as null, so
 * a zero here cannot be told apart from a value that was never filled in.
 */
package com.example.entityclass.dealrecords;

public class Page {
    private int operateType;
    /**
     * dueinSum is a double but dueoutSum further down is an int, so a caller holding 12.5 for
     * dueoutSum must cast, and (int) 12.5 stores 12.
     */
    private double dueinSum;
    /**
     * fundMode, remarks, recordTime, income and spending match DealRecordsModel in name and in
     * String type, so moving them between the two needs no conversion.
     */
    private String fundMode;
    /**
     * sum, usableSum and freezeSum are doubles held in binary floating point, so adding 0.1 and
     * 0.2 gives 0.30000000000000004 rather than exactly 0.3.
     */
    private double sum;
    private String remarks;
    private int oninvest;
    private String recordTime;
    /**
     * cost and handleSum are ints, unlike the double amount fields, so they hold whole numbers
     * only.
     */
    private int cost;
    private double usableSum;
    private double freezeSum;
    private int handleSum;
    /**
     * id and userId are ints here, while BorrowDetailMap keeps its id as a String.
     */
    private int id;
    private String paybank;
    private String username;
    /**
     * income and spending are Strings even though sum and the other amounts are doubles.
     * Double.parseDouble("15.50") gives 15.5, but a null value throws NullPointerException and an
     * empty one throws NumberFormatException.
     */
    private String income;
    private String paynumber;
    private int userId;
    private String trader;
    private int dueoutSum;
    private String spending;

    public void setFundMode(String fundMode) {
        this.fundMode = fundMode;
    }

    public String getFundMode() {
        return fundMode;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setDueinSum(double dueinSum) {
        this.dueinSum = dueinSum;
    }

    public double getDueinSum() {
        return dueinSum;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }

    public double getSum() {
        return sum;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setOninvest(int oninvest) {
        this.oninvest = oninvest;
    }

    public int getOninvest() {
        return oninvest;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getCost() {
        return cost;
    }

    public void setUsableSum(double usableSum) {
        this.usableSum = usableSum;
    }

    public double getUsableSum() {
        return usableSum;
    }

    public void setFreezeSum(double freezeSum) {
        this.freezeSum = freezeSum;
    }

    public double getFreezeSum() {
        return freezeSum;
    }

    public void setHandleSum(int handleSum) {
        this.handleSum = handleSum;
    }

    public int getHandleSum() {
        return handleSum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setPaybank(String paybank) {
        this.paybank = paybank;
    }

    public String getPaybank() {
        return paybank;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getIncome() {
        return income;
    }

    public void setPaynumber(String paynumber) {
        this.paynumber = paynumber;
    }

    public String getPaynumber() {
        return paynumber;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setTrader(String trader) {
        this.trader = trader;
    }

    public String getTrader() {
        return trader;
    }

    public void setDueoutSum(int dueoutSum) {
        this.dueoutSum = dueoutSum;
    }

    public int getDueoutSum() {
        return dueoutSum;
    }

    public void setSpending(String spending) {
        this.spending = spending;
    }

    public String getSpending() {
        return spending;
    }
}
