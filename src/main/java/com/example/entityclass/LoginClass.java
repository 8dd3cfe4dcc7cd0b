/*
 * Holds the login reply as three strings: the status code, the user id and the user role. The role
 * is text, so a check for role 2 compares against "2".
 */
package com.example.entityclass;

/**
 * 登录(login)返回。userId 是服务器给出的密文，原样存入 LoginMessage。
 */
public class LoginClass {
	private String code;
	private String userId;
	private String userrole;	//"2" 显示还款入口
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserrole() {
		return userrole;
	}
	public void setUserrole(String userrole) {
		this.userrole = userrole;
	}
}
