/*
 * Bundles a BorrowDetailMap and a CreditAssMap with a code and message; accessors store and return
 * the given references, so edits to a returned map are seen by every holder, and either map may be
 * null.
 */
package com.example.entityclass.creditassignmentdetail;

public class CreditAssignmentDetail {

    private BorrowDetailMap borrowDetailMap;
    private CreditAssMap creditAssMap;
    private String message;
    private String code;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public BorrowDetailMap getBorrowDetailMap() {
        return borrowDetailMap;
    }

    public void setBorrowDetailMap(BorrowDetailMap borrowDetailMap) {
        this.borrowDetailMap = borrowDetailMap;
    }

    public CreditAssMap getCreditAssMap() {
        return creditAssMap;
    }

    public void setCreditAssMap(CreditAssMap creditAssMap) {
        this.creditAssMap = creditAssMap;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
