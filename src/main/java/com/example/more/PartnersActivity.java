/*
 * Shows the partners page in a WebView, or a fallback panel when no network is available at
 * creation time. onCreate loads the URL table from urls.xml first, because the page address comes
 * from Urls.getPar(). It then checks connectivity once and chooses which of two LinearLayouts is
 * visible. The back image closes the activity.
 */
package com.example.more;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.tools.CheckNetWork;
import com.example.tools.Urls;

import java.io.IOException;

/**
 * 合作伙伴
 * */
public class PartnersActivity extends BaseActivity implements OnClickListener {
	private ImageView image_back;
	private LinearLayout linear_novice_background,linear_webView_background;
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_partners);
		try {
			Urls.parse(getApplicationContext().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		image_back = (ImageView) findViewById(R.id.image_customBack);
		image_back.setOnClickListener(this);
		linear_novice_background = (LinearLayout) findViewById(R.id.linear_novice_background);
		linear_webView_background = (LinearLayout) findViewById(R.id.linear_webView_background);
		// Connectivity is checked only here, so a connection gained later does not load the page
		// until the activity is created again; without a network, webView stays null.
		if (!CheckNetWork.isNetworkAvailable(this)) {
			linear_novice_background.setVisibility(View.VISIBLE);
			linear_webView_background.setVisibility(View.GONE);
			
		} else {
			linear_novice_background.setVisibility(View.GONE);
			linear_webView_background.setVisibility(View.VISIBLE);
			webView = (WebView) findViewById(R.id.web_partners);
			WebSettings setting = webView.getSettings();
			setting.setJavaScriptEnabled(true);
			// GBK is used to decode pages whose response does not declare a charset.
			setting.setDefaultTextEncodingName("GBK");
			webView.loadUrl(Urls.getPar());
		}
	}
	
	@Override
	public void onClick(View view) {
	
		switch (view.getId()) {
		case R.id.image_customBack:
			finish();
			break;
		default:
			break;
		}
	}
}
