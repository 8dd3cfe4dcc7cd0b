/*
 * Holds a status reply as two strings, code and message, for any call whose response needs nothing
 * more.
 */
package com.example.entityclass;

/**
 * 通用的状态返回：code 与 message。
 */
public class RealAuth {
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
