/*
 * Wraps one page of coupons: the rows, plus the current page number, the total row count and the
 * total page count, all numbers kept as the strings received.
 */
package com.example.entityclass.queryRedPacked;

import java.util.List;

public class PageBean {
	/**
	 * Element type Page is this package's coupon row; the list stays null until it is set.
	 */
	private List<Page> page;
	private String pageNum;
	private String totalNum;
	private String totalPageNum;
	public List<Page> getPage() {
		return page;
	}
	public void setPage(List<Page> page) {
		this.page = page;
	}
	public String getPageNum() {
		return pageNum;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	public String getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}
	public String getTotalPageNum() {
		return totalPageNum;
	}
	public void setTotalPageNum(String totalPageNum) {
		this.totalPageNum = totalPageNum;
	}
}
