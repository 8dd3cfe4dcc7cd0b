/*
 * Wraps one PayInfo together with code and message text; unlike the paged wrappers, it carries a
 * single object rather than a page of rows.
 */
package com.example.entityclass.mypayingborrowinfo;

public class MyPayingBorrowInfo {

    /**
     * The field is null until setPayInfo is called, and getPayInfo returns that same object, so
     * edits made through it change this wrapper's content.
     */
    private PayInfo payInfo;
    private String code;
    private String message;

    public String getMessage() {
        return message;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public String getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
