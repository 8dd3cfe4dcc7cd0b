/*
 * Top-level reply wrapper whose only content is the paged tender list held in pageBean.
 */
package com.example.entityclass.banding_biao;

/**
 * 投标中投资(BorrowTenderList)返回。
 */
public class QueryBorrowTenderList {
	private PageBean pageBean;
	public PageBean getPageBean() {
		return pageBean;
	}
	public void setPageBean(PageBean pageBean) {
		this.pageBean = pageBean;
	}
}
