/*
 * Wraps code and message as Strings with a PageBean from this package; the PageBean is stored and
 * returned as the same object and is null until set.
 */
package com.example.entityclass.recomm;

public class TuijianBean {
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
