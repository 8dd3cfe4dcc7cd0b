/*
 * Reply to a password reset; only the result code string is kept.
 */
package com.example.entityclass.resetPwd;

/**
 * 重置登录密码(resetPwd)返回。
 */
public class ResetPwd {
	private String code;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
