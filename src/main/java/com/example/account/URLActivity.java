/*
 * Shows an activity-detail page in a WebView that loads the address held in the static
 * MyMessageTwoAdapter.jumpUrl when the screen is created; the back image closes it.
 */
package com.example.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.adapter.MyMessageTwoAdapter;

public class URLActivity extends Activity {
	private TextView tv_activity_title;
	private ImageView image_back55;
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 设置android透明状态栏
	// Requested before setContentView, as Android requires for window features.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.item_url);
		webView = (WebView) findViewById(R.id.webView11);
		tv_activity_title = (TextView) findViewById(R.id.tv_activity_title);
		image_back55 = (ImageView) findViewById(R.id.image_back55);
		tv_activity_title.setText("活动详情");
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setBuiltInZoomControls(true);
		// Wide viewport plus overview mode start the page zoomed out to fit the screen width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// The static field is read once here, so it must hold the address before this activity
		// starts; later changes are not picked up.
		webView.loadUrl(MyMessageTwoAdapter.jumpUrl);
		
	image_back55.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				URLActivity.this.finish();
			}
		});
	}

	

}
