/*
 * Holds one deal-record row as six String fields with bean-style accessors and no logic. Every
 * field, including income and spending, is text, so any sum over rows has to parse the values
 * first.
 */
package com.example.entityclass.dealrecords;

public class DealRecordsModel {

    private String fundMode;
    private String remarks;
    private String recordTime;
    private String income;
    private String spending;
    /**
     * yearAndMonth has no same-named field in dealrecords.Page, so it cannot be copied from a Page
     * row by name and stays null unless set on its own.
     */
    private String yearAndMonth;

    public String getFundMode() {
        return fundMode;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getIncome() {
        return income;
    }

    public String getSpending() {
        return spending;
    }

    public void setFundMode(String fundMode) {
        this.fundMode = fundMode;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setSpending(String spending) {
        this.spending = spending;
    }

    public String getYearAndMonth() {
        return yearAndMonth;
    }

    public void setYearAndMonth(String yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
    }
}
