/*
 * One notice as a title and a detail address; the address is stored as given, with no parsing or
 * checking.
 */
package com.example.entityclass.notice;

/**
 * 公告。
 */
public class Page {
	private String title;	//标题
	private String detailUrl;	//详情页地址
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDetailUrl() {
		return detailUrl;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
}
