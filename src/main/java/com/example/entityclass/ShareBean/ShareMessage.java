/*
 * Carries the four strings needed to share content (title, body text, link and picture address),
 * each stored and returned unchanged by its getter and setter pair.
 */
package com.example.entityclass.ShareBean;

/**
 * 分享内容(shareMessage)。
 */
public class ShareMessage {
	private String shareTitle;	//标题
	private String shareContent;	//内容
	private String shareLinkUrl;	//链接
	/**
	 * Only the address string is kept; nothing here loads, checks or resizes the picture.
	 */
	private String sharePicUrl;	//图片地址
	public String getShareTitle() {
		return shareTitle;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public String getShareContent() {
		return shareContent;
	}
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
	public String getShareLinkUrl() {
		return shareLinkUrl;
	}
	public void setShareLinkUrl(String shareLinkUrl) {
		this.shareLinkUrl = shareLinkUrl;
	}
	public String getSharePicUrl() {
		return sharePicUrl;
	}
	public void setSharePicUrl(String sharePicUrl) {
		this.sharePicUrl = sharePicUrl;
	}
}
