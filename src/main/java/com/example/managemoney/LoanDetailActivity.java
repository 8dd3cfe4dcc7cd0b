/*
 * Displays a loan's detail text from the BorrowInfo extra in a WebView by wrapping it in a bare
 * html/body page. The title becomes 项目信息 when the IsHuiGou extra equals "2", and the back image
 * finishes the activity.
 */
package com.example.managemoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;

/***
 * 项目详情
 * 
 */
public class LoanDetailActivity extends BaseActivity
{
	
	private Intent getIntent;
	private ImageView image_back;
	private WebView web_LoanMoneyDetail;
	private String BorrowInfo;
	private String customHtml;
	private TextView tv_title;
	private String IsHuiGou="0";// 是否是回购，默认不是回购
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loanmoneydetail);
		web_LoanMoneyDetail = (WebView) findViewById(R.id.web_LoanMoneyDetail);
		image_back = (ImageView) findViewById(R.id.image_back);
		tv_title=(TextView) findViewById(R.id.tv_title);

		// 接收值
		getIntent = getIntent();
		BorrowInfo = getIntent.getStringExtra("BorrowInfo").toString();
		IsHuiGou=getIntent.getStringExtra("IsHuiGou");
		// Any other IsHuiGou value keeps the title set by the layout.
		if(IsHuiGou.equalsIgnoreCase("2"))
		{
			tv_title.setText("项目信息");
		}
		// 转化html
		customHtml = "<html><body>" + BorrowInfo + "</body></html>";
		// Both the base URL and the history URL are null. BorrowInfo is inserted unescaped, so any
		// markup it holds is rendered as HTML.
		web_LoanMoneyDetail.loadDataWithBaseURL(null, customHtml, "text/html",
				"utf-8", null);
		
		// 返回
		image_back.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
				
			}
		});
	}
	
}
