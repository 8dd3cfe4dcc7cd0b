/*
 * Reply wrapper whose only content is the paged message list, held under pageBean.
 */
package com.example.entityclass.queryMessage;

/**
 * 消息列表(Message / queryMessage)返回。
 */
public class QueryMessage {
	private PageBean pageBean;
	public PageBean getPageBean() {
		return pageBean;
	}
	public void setPageBean(PageBean pageBean) {
		this.pageBean = pageBean;
	}
}
