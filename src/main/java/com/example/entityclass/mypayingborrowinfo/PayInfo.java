/*
 * Holds five standalone text values, each read and replaced through a getter and setter with no
 * parsing.
 */
package com.example.entityclass.mypayingborrowinfo;

public class PayInfo {

    private String stillPI;
    /**
     * stillTotal is stored apart from stillPI and lateFI, and no code here derives any of them
     * from the others or checks them against each other.
     */
    private String stillTotal;
    private String lateFI;
    private String repayDate;
    private String usableSum;

    public String getStillPI() {
        return stillPI;
    }

    public String getStillTotal() {
        return stillTotal;
    }

    public String getLateFI() {
        return lateFI;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public String getUsableSum() {
        return usableSum;
    }

    public void setStillPI(String stillPI) {
        this.stillPI = stillPI;
    }

    public void setStillTotal(String stillTotal) {
        this.stillTotal = stillTotal;
    }

    public void setLateFI(String lateFI) {
        this.lateFI = lateFI;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public void setUsableSum(String usableSum) {
        this.usableSum = usableSum;
    }
}
