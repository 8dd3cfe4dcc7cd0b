/*
 * Reply wrapper whose only content is the paged list of investments being repaid, held under
 * pageBean.
 */
package com.example.entityclass.queryBorrowRecycleList;

/**
 * 回款中投资(BorrowRecycleList)返回。
 */
public class QueryBorrowRecycleList {
	private PageBean pageBean;
	public PageBean getPageBean() {
		return pageBean;
	}
	public void setPageBean(PageBean pageBean) {
		this.pageBean = pageBean;
	}
}
