/*
 * One page of rows for investments still being repaid, plus the total row count, which is kept as
 * a string rather than a number.
 */
package com.example.entityclass.queryBorrowRecycleList;

import java.util.List;

public class PageBean {
	private List<Page> page;
	private String totalNum;
	public List<Page> getPage() {
		return page;
	}
	public void setPage(List<Page> page) {
		this.page = page;
	}
	public String getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}
}
