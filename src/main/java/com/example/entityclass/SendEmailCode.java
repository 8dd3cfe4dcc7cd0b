/*
 * Holds the reply to an email verification code request as three strings: a result code, a message
 * and the code value, each set and read through plain accessors.
 */
package com.example.entityclass;

/**
 * 邮箱验证码(sendEmailCode)返回。emailCode 是 DES 密文。
 */
public class SendEmailCode {
	private String code;
	private String message;
	private String emailCode;	//邮箱验证码(密文)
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
	public String getEmailCode() {
		return emailCode;
	}
	public void setEmailCode(String emailCode) {
		this.emailCode = emailCode;
	}
}
