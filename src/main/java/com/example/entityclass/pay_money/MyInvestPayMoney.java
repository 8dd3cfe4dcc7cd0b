/*
 * Reply wrapper whose only content is the paged list of recovered investments, held under
 * pageBean.
 */
package com.example.entityclass.pay_money;

/**
 * 已回收投资(BorrowRecycledList)返回。
 */
public class MyInvestPayMoney {
	private PageBean pageBean;
	public PageBean getPageBean() {
		return pageBean;
	}
	public void setPageBean(PageBean pageBean) {
		this.pageBean = pageBean;
	}
}
