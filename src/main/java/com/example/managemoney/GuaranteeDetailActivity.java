/*
 * Shows a listing's guarantee text, passed as the "Warrant" extra, as HTML in a WebView; the title
 * becomes risk-control information when the "IsHuiGou" extra is "2", and the back image closes the
 * screen.
 */
package com.example.managemoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;

public class GuaranteeDetailActivity extends BaseActivity {
	private Intent getIntent;
	private String Warrant;
	private String IsHuiGou;
	private String customHtml;
	private WebView web_guaranteeMessage;
	private ImageView image_back;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_guaranteemessage);
		web_guaranteeMessage = (WebView) findViewById(R.id.web_guaranteeMessage);
		image_back = (ImageView) findViewById(R.id.image_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		getIntent = this.getIntent();
		Warrant = getIntent.getStringExtra("Warrant");
		IsHuiGou = getIntent.getStringExtra("IsHuiGou");
		// Only "2" changes the title; other values keep the layout's title.
		if (IsHuiGou.equalsIgnoreCase("2")) {
			tv_title.setText("风控信息");
		}
		// The extra is inserted as-is into the body, so any markup in it is rendered, and the page
		// is loaded with no base URL.
		customHtml = "<html><body>" + Warrant + "</body></html>";
		web_guaranteeMessage.loadDataWithBaseURL(null, customHtml,
				"text/html", "utf-8", null);
		image_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

	}
}
