/*
 * Wraps a PageBean of this package's Page entries together with code and message text, all
 * accessed through plain getters and setters.
 */
package com.example.entityclass.notice;

public class Notice {

    /**
     * The field is null until setPageBean runs, and getPageBean hands back the same object that
     * was set.
     */
    private PageBean pageBean;
    private String code;
    private String message;

    public String getMessage() {
        return message;
    }

    public PageBean getPageBean() {
        return pageBean;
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

    public void setCode(String code) {
        this.code = code;
    }

}
