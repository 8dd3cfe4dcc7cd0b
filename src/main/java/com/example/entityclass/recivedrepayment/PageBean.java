/*
 * Wraps a list of repayment Page rows together with paging counters. Each counter is an int with
 * its own setter, so nothing here keeps pageNum, pageSize, startOfPage, totalNum and totalPageNum
 * consistent with each other or with the list size.
 */
package com.example.entityclass.recivedrepayment;

import java.util.List;

public class PageBean {
	/**
	 * Null until setPage runs; getPage returns the same list object, so edits made through it
	 * change this bean.
	 */
	private List<Page> page;
	private int pageNum;
	private int pageSize;
	private int startOfPage;
	private int totalNum;
	private int totalPageNum;
	public void setPage(List<Page> page) {
		this.page = page;
	}
	public List<Page> getPage() {
		return page;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public int getPageNum() {
		return pageNum;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setStartOfPage(int startOfPage) {
		this.startOfPage = startOfPage;
	}
	public int getStartOfPage() {
		return startOfPage;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public void setTotalPageNum(int totalPageNum) {
		this.totalPageNum = totalPageNum;
	}
	public int getTotalPageNum() {
		return totalPageNum;
	}
}
