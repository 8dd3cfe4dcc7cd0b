/*
 * Holds only the list of commission rows, with no page number or total counts.
 */
package com.example.entityclass.mycommission;

import java.util.List;

public class PageBean {
	private List<Page> page;
	public List<Page> getPage() {
		return page;
	}
	public void setPage(List<Page> page) {
		this.page = page;
	}
}
