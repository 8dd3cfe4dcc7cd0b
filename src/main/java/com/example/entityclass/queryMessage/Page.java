/*
 * One message row, holding its id, title, HTML body, read status, send time, picture and link, all
 * as strings.
 */
package com.example.entityclass.queryMessage;

/**
 * 消息列表行。
 */
public class Page {
	private String id;	//消息id
	private String mailTitle;	//标题
	/**
	 * The body is HTML markup, so setting it directly as plain text would show the tags.
	 */
	private String mailContent;	//内容(HTML)
	/**
	 * The status is a text code: test it with equals against "1" or "3", not by numeric
	 * comparison. No other codes are described here.
	 */
	private String mailStatus;	//"1" 未读 "3" 已读
	private String sendTime;	//发送时间
	private String imgUrl;	//图片地址
	private String jumpUrl;	//活动链接
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMailTitle() {
		return mailTitle;
	}
	public void setMailTitle(String mailTitle) {
		this.mailTitle = mailTitle;
	}
	public String getMailContent() {
		return mailContent;
	}
	public void setMailContent(String mailContent) {
		this.mailContent = mailContent;
	}
	public String getMailStatus() {
		return mailStatus;
	}
	public void setMailStatus(String mailStatus) {
		this.mailStatus = mailStatus;
	}
	public String getSendTime() {
		return sendTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getJumpUrl() {
		return jumpUrl;
	}
	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
}
