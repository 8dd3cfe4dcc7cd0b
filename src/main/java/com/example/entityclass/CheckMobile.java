/*
 * Holds only the status code of the mobile-number check reply.
 */
package com.example.entityclass;

/**
 * 手机号校验(checkMobile)返回。
 */
public class CheckMobile {
	private String code;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
