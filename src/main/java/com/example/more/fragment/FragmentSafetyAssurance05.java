/*
 * The parent's web page screen, loading Urls.getFalv() instead.
 */
package com.example.more.fragment;

import com.example.tools.Urls;

/**
 * 安全保障：法律法规
 */
public class FragmentSafetyAssurance05 extends FragmentSafetyAssurance01 {
	@Override
	protected String url() {
		return Urls.getFalv();
	}
}
