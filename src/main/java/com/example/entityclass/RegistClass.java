/*
 * Holds the registration reply: a status code and the new user's id, kept encrypted as received
 * and not decoded here.
 */
package com.example.entityclass;

/**
 * 注册(register)返回。
 */
public class RegistClass {
	private String code;
	private String newUserId;	//新用户id(密文)
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getNewUserId() {
		return newUserId;
	}
	public void setNewUserId(String newUserId) {
		this.newUserId = newUserId;
	}
}
