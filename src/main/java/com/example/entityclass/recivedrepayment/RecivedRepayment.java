/*
 * Wraps a response holding code and message as Strings plus a PageBean of repayment rows, which
 * stays null until set and is returned as the same object.
 */
package com.example.entityclass.recivedrepayment;

public class RecivedRepayment {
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
