/*
 * Holds a user profile reply: identity and contact strings, status flags and the list of bank
 * cards. Each status is a string code, so any check must compare text rather than parse a number.
 */
package com.example.entityclass.userinfo;

import java.util.List;

/**
 * 用户信息(queryUserInfo)返回。
 */
public class UserInfo {
	private String username;
	private String realName;	//真实姓名
	private String idNo;	//身份证号
	private String mobilePhone;	//手机号
	/**
	 * Because an unbound email arrives as an empty string, test isEmpty after a null check; a null
	 * check alone does not detect it.
	 */
	private String email;	//邮箱，"" 为未绑定
	private String authStep;	//"1" 未实名认证
	private String hasDealpwd;	//"0" 未设置提现密码
	/**
	 * Element type BankCardList resolves within this package; the list stays null until it is set.
	 */
	private List<BankCardList> bankCardList;	//银行卡
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getIdNo() {
		return idNo;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAuthStep() {
		return authStep;
	}
	public void setAuthStep(String authStep) {
		this.authStep = authStep;
	}
	public String getHasDealpwd() {
		return hasDealpwd;
	}
	public void setHasDealpwd(String hasDealpwd) {
		this.hasDealpwd = hasDealpwd;
	}
	public List<BankCardList> getBankCardList() {
		return bankCardList;
	}
	public void setBankCardList(List<BankCardList> bankCardList) {
		this.bankCardList = bankCardList;
	}
}
