/*
 * Reply wrapper for the commission list; the rows sit under pageBean, which is this package's
 * PageBean.
 */
package com.example.entityclass.mycommission;

/**
 * 我的佣金(queryFundList)返回。
 */
public class MyCommission {
	private PageBean pageBean;
	public PageBean getPageBean() {
		return pageBean;
	}
	public void setPageBean(PageBean pageBean) {
		this.pageBean = pageBean;
	}
}
