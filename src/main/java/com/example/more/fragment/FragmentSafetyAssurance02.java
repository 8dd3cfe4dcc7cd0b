/*
 * The parent's web page screen, loading Urls.getDulidanbao() instead.
 */
package com.example.more.fragment;

import com.example.tools.Urls;

/**
 * 安全保障：独立担保公司
 */
public class FragmentSafetyAssurance02 extends FragmentSafetyAssurance01 {
	@Override
	protected String url() {
		return Urls.getDulidanbao();
	}
}
