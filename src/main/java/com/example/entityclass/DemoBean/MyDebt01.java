/*
 * Wraps the my-debt reply, whose single field is the page bean that holds the list.
 */
package com.example.entityclass.DemoBean;

/**
 * 我的债权(queryMyDebt)返回。
 */
public class MyDebt01 {
	private PageBean pageBean;
	public PageBean getPageBean() {
		return pageBean;
	}
	public void setPageBean(PageBean pageBean) {
		this.pageBean = pageBean;
	}
}
