/*
 * Holds a response with code, message, regLink, successRecommendNum, fundTotal, a list of FundList
 * records and the isShowActivityOne and isShowActivityTwo flags. Each accessor just reads or
 * writes its field with no checks.
 */
package com.example.entityclass.recomm;

import java.util.List;

public class Root {
	private String message;
	/**
	 * An int that reads 0 when unset, whereas fundTotal is a String that reads null, so the two
	 * need different empty checks.
	 */
	private int successRecommendNum;
	private String fundTotal;
	private List<FundList> fundlist;
	private String code;
	private String regLink;
	public String getIsShowActivityOne() {
		return isShowActivityOne;
	}
	public void setIsShowActivityOne(String isShowActivityOne) {
		this.isShowActivityOne = isShowActivityOne;
	}
	public String getIsShowActivityTwo() {
		return isShowActivityTwo;
	}
	public void setIsShowActivityTwo(String isShowActivityTwo) {
		this.isShowActivityTwo = isShowActivityTwo;
	}
	/**
	 * Declared after their accessors, which Java allows; both are Strings, so callers compare text
	 * rather than booleans.
	 */
	private String isShowActivityOne;
	private String isShowActivityTwo;
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getSuccessRecommendNum() {
		return successRecommendNum;
	}
	public void setSuccessRecommendNum(int successRecommendNum) {
		this.successRecommendNum = successRecommendNum;
	}
	public String getFundTotal() {
		return fundTotal;
	}
	public void setFundTotal(String fundTotal) {
		this.fundTotal = fundTotal;
	}
	public List<FundList> getFundlist() {
		return fundlist;
	}
	public void setFundlist(List<FundList> fundlist) {
		this.fundlist = fundlist;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getRegLink() {
		return regLink;
	}
	public void setRegLink(String regLink) {
		this.regLink = regLink;
	}
}
