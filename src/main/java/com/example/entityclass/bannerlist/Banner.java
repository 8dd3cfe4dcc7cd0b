/*
 * Pairs a code and message with a list of BannerList entries. getBannerList returns the stored
 * ArrayList itself and setBannerList keeps the caller's list, so edits through either reference
 * change this object's list.
 */
package com.example.entityclass.bannerlist;

import java.util.ArrayList;

public class Banner {
	private String message;
	private ArrayList<BannerList> bannerList;
	private String code;
	public String getMessage() {
		return message;
	}
	public ArrayList<BannerList> getBannerList() {
		return bannerList;
	}
	public String getCode() {
		return code;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setBannerList(ArrayList<BannerList> bannerList) {
		this.bannerList = bannerList;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
