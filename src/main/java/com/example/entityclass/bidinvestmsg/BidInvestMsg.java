/*
 * Holds a code, a message and a list of InvestMsgList entries through plain accessors with no
 * checks; each field stays null until its setter runs.
 */
package com.example.entityclass.bidinvestmsg;

import java.util.List;

public class BidInvestMsg {
    private String message;
    private List<InvestMsgList> investMsgList ;
    private String code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<InvestMsgList> getInvestMsgList() {
        return investMsgList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getInvestMsgList.
     */
    public void setInvestMsgList(List<InvestMsgList> investMsgList) {
        this.investMsgList = investMsgList;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
