/*
 * Shows one web page in a WebView with JavaScript on and GBK as the default text encoding. Urls is
 * filled from the urls.xml asset before url() reads it, so subclasses, which change only url(),
 * can rely on that order.
 */
package com.example.more.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brabeza.mobile.app.R;
import com.example.tools.Urls;

import java.io.IOException;

/**
 * 安全保障：风控报告
 */
public class FragmentSafetyAssurance01 extends Fragment {
	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_safety_assurance,
				container, false);
		try {
			// A failed asset read is only logged, and url() is still called.
			Urls.parse(getActivity().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		webView = (WebView) view.findViewById(R.id.web_safetyAssurance);
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setDefaultTextEncodingName("GBK");
		webView.loadUrl(url());
		return view;
	}

	/** 本页地址；其余四页只换地址 */
	protected String url() {
		return Urls.getFengkong();
	}
}
