/*
 * Holds the unread message count, as a string, from a parsed reply.
 */
package com.example.account;

/**
 * 未读消息数(queryUnreadMsgNum)返回。
 */
public class QueryUnreadMsgNum {
	private String msgnum;	//未读消息数
	public String getMsgnum() {
		return msgnum;
	}
	public void setMsgnum(String msgnum) {
		this.msgnum = msgnum;
	}
}
