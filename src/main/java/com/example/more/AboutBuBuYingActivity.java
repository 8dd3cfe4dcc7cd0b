/*
 * Shows the about page. It first loads the URL configuration from the urls.xml asset. It then
 * checks the network once: offline it shows a fallback layout, and online it shows a WebView that
 * loads the about address from Urls. The back image finishes the activity.
 */
package com.example.more;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.tools.CheckNetWork;
import com.example.tools.Urls;

import java.io.IOException;

// 关于页面
public class AboutBuBuYingActivity extends BaseActivity implements
		OnClickListener {
	private ImageView image_back;
	private LinearLayout linear_novice_background, linear_webView_background;
	private WebView webView;// 显示网页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_aboutbubuying);

		// Urls.parse runs before Urls.getAboutbby is read below. An IOException is only printed,
		// and creation carries on.
		try {
			Urls.parse(getApplicationContext().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		image_back = (ImageView) findViewById(R.id.image_customBack);
		image_back.setOnClickListener(this);

		linear_novice_background = (LinearLayout) findViewById(R.id.linear_novice_background);
		linear_webView_background = (LinearLayout) findViewById(R.id.linear_webView_background);

		// The network is checked only here, so the page does not switch to the WebView if the
		// connection comes back later.
		if (!CheckNetWork.isNetworkAvailable(AboutBuBuYingActivity.this)) {
			linear_novice_background.setVisibility(View.VISIBLE);
			linear_webView_background.setVisibility(View.GONE);
		} else {
			linear_novice_background.setVisibility(View.GONE);
			linear_webView_background.setVisibility(View.VISIBLE);

			// The WebView is looked up only on the online path, so webView stays null while
			// offline.
			webView = (WebView) findViewById(R.id.web_about);
			webView.loadUrl(Urls.getAboutbby());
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
