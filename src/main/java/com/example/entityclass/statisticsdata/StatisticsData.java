/*
 * Holds a reply code and message with the total invested amount and total earned interest. Both
 * totals are strings, so any arithmetic must parse them first.
 */
package com.example.entityclass.statisticsdata;

/**
 * 统计数据实体类
 */
public class StatisticsData {
    private String message;//消息
    /**
     * The amounts are strings, not numbers; this class does no parsing, rounding or formatting.
     */
    private String investAmountNum;//累计投资
    private String recievedInterestNum;//累计收益
    private String code;

    public String getMessage() {
        return message;
    }

    public String getInvestAmountNum() {
        return investAmountNum;
    }

    public String getRecievedInterestNum() {
        return recievedInterestNum;
    }

    public String getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setInvestAmountNum(String investAmountNum) {
        this.investAmountNum = investAmountNum;
    }

    public void setRecievedInterestNum(String recievedInterestNum) {
        this.recievedInterestNum = recievedInterestNum;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
