/*
 * Holds one banner entry as private String fields behind getter and setter pairs, with no logic,
 * checks or conversion. Every value stays as the text it was given and reads as null until set.
 */
package com.example.entityclass.bannerlist;

public class BannerList {
	private String type;
	private String id;
	private String publishTime;/*详情投标日期*/
	private String companyURL;/*图片的URL信息*/
	/**
	 * The accessors getOrdershort and setOrdershort keep the lower-case s, so the JavaBeans
	 * property is ordershort. Renaming the accessors changes that property name.
	 */
	private String ordershort;
	/**
	 * Kept as a String, so using it as a count or sort key needs parsing first. In a String
	 * comparison, "9" sorts after "10".
	 */
	private String serialCount;
	private String companyImg;/*图片*/
	private String companyName;/*图片信息*/
	private String jumpWay;/*点击事件的添加*/
	
	
	public String getJumpWay() {
		return jumpWay;
	}
	public void setJumpWay(String jumpWay) {
		this.jumpWay = jumpWay;
	}
	public String getId() {
		return id;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public String getCompanyURL() {
		return companyURL;
	}
	public String getOrdershort() {
		return ordershort;
	}
	public String getSerialCount() {
		return serialCount;
	}
	public String getType() {
		return type;
	}
	public String getCompanyImg() {
		return companyImg;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public void setCompanyURL(String companyURL) {
		this.companyURL = companyURL;
	}
	public void setOrdershort(String ordershort) {
		this.ordershort = ordershort;
	}
	public void setSerialCount(String serialCount) {
		this.serialCount = serialCount;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setCompanyImg(String companyImg) {
		this.companyImg = companyImg;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
