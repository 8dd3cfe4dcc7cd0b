/*
 * Shows one news item in a WebView. The "content" intent extra is loaded as a URL. The "Type"
 * extra picks the title: "1" in any case gives 媒体报道, and anything else gives 网站公告. The back image
 * finishes the activity.
 */
package com.example.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;

public class BestNewDetailActivity extends BaseActivity implements
		OnClickListener {
	private ImageView image_customBack;
	private TextView tv_customTitle;

	private WebView web_notice;
	private Intent getIntent;
	private String content;
	private String Type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bestnewdetail);
		image_customBack = (ImageView) findViewById(R.id.image_customBack);
		tv_customTitle = (TextView) findViewById(R.id.tv_customTitle);
		image_customBack.setOnClickListener(this);

		// Both extras are read once here, and the caller has to supply them; Type is dereferenced
		// below without a null check.
		getIntent = getIntent();
		content = getIntent.getStringExtra("content");
		Type = getIntent.getStringExtra("Type");
		web_notice = (WebView) findViewById(R.id.web_notice);
		web_notice.loadUrl(content);// 根据传入的参数再去加载新的网页

		if (Type.equalsIgnoreCase("1")) {
			tv_customTitle.setText("媒体报道");
		} else {
			tv_customTitle.setText("网站公告");
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.image_customBack:
			BestNewDetailActivity.this.finish();
			break;
		}
	}
}
