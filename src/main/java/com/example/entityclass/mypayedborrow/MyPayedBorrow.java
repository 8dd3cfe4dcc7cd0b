/*
 * Wraps a paged result, a PageBean of rows plus three text fields, and gives each a getter and
 * setter with no validation.
 */
package com.example.entityclass.mypayedborrow;

public class MyPayedBorrow {

    /**
     * This is the PageBean of this package, whose list holds this package's Page rows; it stays
     * null until setPageBean is called.
     */
    private PageBean pageBean;
    private String code;
    private String hasTotalSum;
    private String message;

    public String getMessage() {
        return message;
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public String getHasTotalSum() {
        return hasTotalSum;
    }

    public String getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }

    public void setHasTotalSum(String hasTotalSum) {
        this.hasTotalSum = hasTotalSum;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
