/*
 * Reply wrapper for the coupon list, with the rows held under pageBean.
 */
package com.example.entityclass.queryRedPacked;

/**
 * 红包列表(queryRedPacket)返回。
 */
public class QueryRedPacket {
	private PageBean pageBean;
	public PageBean getPageBean() {
		return pageBean;
	}
	public void setPageBean(PageBean pageBean) {
		this.pageBean = pageBean;
	}
}
