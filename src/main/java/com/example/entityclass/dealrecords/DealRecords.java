/*
 * Holds a result code and message, both plain strings, together with one dealrecords.PageBean of
 * rows. All three fields start as null and stay so until their setters run, and nothing here
 * checks or links them.
 */
package com.example.entityclass.dealrecords;

public class DealRecords {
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
