/*
 * Holds the verification-code reply as four strings. They are the status code, a codeType saying
 * whether the code was sent or support must be contacted, and the code and phone number, both
 * still DES-encrypted.
 */
package com.example.entityclass;

/**
 * 短信/语音验证码返回。randomCode 与 mobilePhone 是 DES 密文。
 */
public class SMSCode {
	private String code;
	private String codeType;	//"1" 发送成功 "2" 联系客服
	private String randomCode;	//验证码(密文)
	private String mobilePhone;	//手机号(密文)
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCodeType() {
		return codeType;
	}
	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}
	public String getRandomCode() {
		return randomCode;
	}
	public void setRandomCode(String randomCode) {
		this.randomCode = randomCode;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
}
