/*
 * The parent's notice list, asking for and passing on category "2".
 */
package com.example.more.fragment;

/**
 * 最新动态：网站公告（type = "2"）
 */
public class FragmentBestNew02 extends FragmentBestNew01 {
	@Override
	protected String type() {
		return "2";
	}
}
