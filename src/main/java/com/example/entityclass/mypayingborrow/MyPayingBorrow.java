/*
 * Wraps a paged result for this package, a PageBean of rows plus code, message and stillTotalSum,
 * all set and read through plain accessors.
 */
package com.example.entityclass.mypayingborrow;

public class MyPayingBorrow {

    /**
     * Typed to this package's PageBean, which is a separate class from the same-named one in
     * mypayedborrow, so the two wrappers cannot share page objects.
     */
    private PageBean pageBean;
    private String code;
    private String stillTotalSum;
    private String message;

    public String getMessage() {
        return message;
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public String getStillTotalSum() {
        return stillTotalSum;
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

    public void setStillTotalSum(String stillTotalSum) {
        this.stillTotalSum = stillTotalSum;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
