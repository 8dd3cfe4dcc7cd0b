/*
 * Commission detail page. It takes the userId saved in the LoginMessage preferences, fills Urls
 * from the urls.xml asset, and opens Urls.getVisitActivityTwo() in a WebView with the id appended
 * as a URL-encoded userId parameter. JavaScript and zoom are enabled. Tapping the back image
 * finishes the activity.
 */
package com.example.account;

import android.content.Context;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.tools.Urls;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/*佣金详情界面
 * 
 */
public class DetailYongJin extends Activity {
	private TextView tv_customTitle;
	private ImageView image_back;
	private String userId;
	private WebView viewPager;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_friendinvitation_yongjin);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		SharedPreferences sp = getApplicationContext().getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		// An empty string stands in when no user is saved, giving "?userId=" with no value.
		userId = sp.getString("userId", "");

		image_back = (ImageView) findViewById(R.id.image_back);
		
		image_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DetailYongJin.this.finish();
			}
		});	
		
		try {
			// Has to come before loadUrl, because the page address is read from Urls.
			Urls.parse(getApplicationContext().getAssets().open("urls.xml"));
		} catch (IOException e) {
			// The failure is only logged under the "MyTest" tag; the screen keeps building with
			// whatever Urls already holds.
			Log.i("MyTest", e.getMessage());
		}	
		
		viewPager = (WebView) findViewById(R.id.viewPager);
		WebSettings webSettings= viewPager.getSettings();
		webSettings.setJavaScriptEnabled(true);  
		// This applies only to pages that send no charset of their own.
		webSettings.setDefaultTextEncodingName("GBK");
		try {
			// URL-encoding in UTF-8 keeps characters such as "/", "+" or "=" in the stored id from
			// altering the query string.
			viewPager.loadUrl(Urls.getVisitActivityTwo()+"?userId="+URLEncoder.encode(userId, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported on Android, so in practice this branch does not run.
			Log.i("MyTest", e.getMessage());
		}
		viewPager.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		//设置支持缩放
		viewPager.getSettings().setBuiltInZoomControls(true);
		// A wide viewport with overview mode fits a wide page to the screen width at first load.
		viewPager.getSettings().setUseWideViewPort(true);
        viewPager.getSettings().setLoadWithOverviewMode(true);
	}
	
}
