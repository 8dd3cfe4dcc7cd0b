/*
 * Wraps a string code and message with one hasrepayment.PageBean. It matches DealRecords field for
 * field, but the PageBean types differ, so the two cannot be swapped.
 */
package com.example.entityclass.hasrepayment;

public class HasRepayment {
    private String message;
    private PageBean pageBean;
    private String code;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
