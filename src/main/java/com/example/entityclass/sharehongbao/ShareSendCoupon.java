/*
 * Reply to the share-for-coupon request: a result code and a message, both kept as the strings
 * received.
 */
package com.example.entityclass.sharehongbao;

/**
 * 分享送红包(shareSendCoupon)返回。
 */
public class ShareSendCoupon {
	private String code;
	private String message;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
