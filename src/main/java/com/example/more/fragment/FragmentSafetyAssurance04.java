/*
 * The parent's web page screen, loading Urls.getWangzhananquan() instead.
 */
package com.example.more.fragment;

import com.example.tools.Urls;

/**
 * 安全保障：网站安全
 */
public class FragmentSafetyAssurance04 extends FragmentSafetyAssurance01 {
	@Override
	protected String url() {
		return Urls.getWangzhananquan();
	}
}
