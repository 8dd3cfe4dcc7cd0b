/*
 * Wraps a single BorrowDetailMap with code and message strings. getBorrowDetailMap returns the
 * held reference, so callers see and change that same object, and it reads null until set.
 */
package com.example.entityclass.biddetail;

public class BidDetaile {
	private String message;
	private BorrowDetailMap borrowDetailMap;
	private String code;
	public String getMessage() {
		return message;
	}
	public BorrowDetailMap getBorrowDetailMap() {
		return borrowDetailMap;
	}
	public String getCode() {
		return code;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setBorrowDetailMap(BorrowDetailMap borrowDetailMap) {
		this.borrowDetailMap = borrowDetailMap;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
}
