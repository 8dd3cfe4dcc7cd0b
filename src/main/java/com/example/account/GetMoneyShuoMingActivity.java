/*
 * Shows the withdrawal explanation: sets the header title, loads a bundled HTML page into a
 * WebView, and closes the screen when the back image is tapped.
 */
package com.example.account;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.tools.AssetsIO;

public class GetMoneyShuoMingActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView image_customBack;
	private TextView tv_customTitle;
	private WebView webView_explain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getmoney_shuoming);
		image_customBack = (ImageView) findViewById(R.id.image_customBack);
		tv_customTitle = (TextView) findViewById(R.id.tv_customTitle);
		webView_explain = (WebView) findViewById(R.id.webView_explain);
		image_customBack.setOnClickListener(this);
		tv_customTitle.setText("提现说明");
		// Reads the same asset as text only to log it; the WebView loads its own copy from the URL
		// below.
		String s=AssetsIO.getFromAssets("getmoney_explain.html", getBaseContext());
		Log.i("MyTest", s);
		webView_explain.loadUrl("file:///android_asset/getmoney_explain.html");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_customBack:
			finish();
			break;
		default:
			break;
		}
	}

}
