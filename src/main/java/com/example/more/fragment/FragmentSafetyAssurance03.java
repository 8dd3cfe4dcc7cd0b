/*
 * The parent's web page screen, loading Urls.getZijin() instead.
 */
package com.example.more.fragment;

import com.example.tools.Urls;

/**
 * 安全保障：资金托管
 */
public class FragmentSafetyAssurance03 extends FragmentSafetyAssurance01 {
	@Override
	protected String url() {
		return Urls.getZijin();
	}
}
