/*
 * Holds one repayment row as five String fields with plain accessors and no logic. Each field is
 * null until it is set.
 */
package com.example.entityclass.hasrepayment;

public class HasRepaymentModel {
    /**
     * day and yearAndMonth have no same-named field in hasrepayment.Page, so they cannot be copied
     * from a Page row by name.
     */
    private String day;

    /**
     * hasPrincipalInterest is a String here but a double in hasrepayment.Page, so copying it over
     * needs a conversion: String.valueOf(12.5) yields "12.5".
     */
    private String hasPrincipalInterest;
    private String borrowTitle;
    private String hasPrincipal;
    private String yearAndMonth;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHasPrincipalInterest() {
        return hasPrincipalInterest;
    }

    public void setHasPrincipalInterest(String hasPrincipalInterest) {
        this.hasPrincipalInterest = hasPrincipalInterest;
    }

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public void setBorrowTitle(String borrowTitle) {
        this.borrowTitle = borrowTitle;
    }

    public String getHasPrincipal() {
        return hasPrincipal;
    }

    public void setHasPrincipal(String hasPrincipal) {
        this.hasPrincipal = hasPrincipal;
    }

    public String getYearAndMonth() {
        return yearAndMonth;
    }

    public void setYearAndMonth(String yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
    }
}
