/*
 * Shows one notice's detail page in a WebView and lets the user step through later notices one at
 * a time. The first page comes from the "DetailUrl" intent extra, and a paged notice query (type
 * 2, one item per page) fills the "next" label with the following title. Each tap on that label
 * sends two queries: one for the title after the next, and one for the detail URL of the notice
 * whose title was shown. Two page counters, kept one apart, track these positions across taps.
 */
package com.example.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.notice.Notice;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 公告详情
 *
 */
public class NoticeActivity extends BaseActivity implements View.OnClickListener{
	private WebView web_notice;
	private TextView tv_NextTitle;
	private ImageView image_customBack;
	private TextView tv_customTitle;
	private Intent getIntent;
	private String DetailUrl;
	
	/**
	 * Page of the next title to fetch, one ahead of currentPageContent; it starts at 3 because
	 * onCreate already asked for page 2's title.
	 */
	private int currentPageTitle=3;
	/**
	 * Page whose detail URL the next tap loads; on the first tap this is 2, the notice whose title
	 * onCreate put on the label.
	 */
	private int currentPageContent=2;//链接地址自增变量
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		tv_customTitle=(TextView)findViewById(R.id.tv_customTitle);
		tv_NextTitle=(TextView)findViewById(R.id.tv_NextTitle);
		tv_customTitle.setText("公告详情");

		web_notice=(WebView)findViewById(R.id.web_notice);
		web_notice.getSettings().setDefaultTextEncodingName("UTF-8");
		
		
		image_customBack=(ImageView)findViewById(R.id.image_customBack);
		image_customBack.setOnClickListener(this);
		
		tv_NextTitle.setOnClickListener(this);
		
		getIntent=getIntent();
		DetailUrl=getIntent.getStringExtra("DetailUrl");
		web_notice.loadUrl(DetailUrl);
		web_notice.getSettings().setJavaScriptEnabled(true);
		// Returning true after view.loadUrl keeps link taps inside this WebView instead of passing
		// them to another app.
		web_notice.setWebViewClient( new WebViewClient  ()  
        {  
            public boolean shouldOverrideUrlLoading(WebView view, String url){  
                view.loadUrl(url);  
                return  true;  
            }  
        }); 
		
		
		//获取下一条标题信息，确认是否可以点击
		RequestParams params=new RequestParams();
		params.put("type","2");
		// One notice from page 2 gives the title shown on the "next" label before any tap.
		params.put("page", "2");
		params.put("pageSize", "1");
		client.post(Urls.getNotice(), params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				Notice n;
				try {
					n=JSON.parseObject(arg1, Notice.class);
				} catch (RuntimeException e) {
					return;
				}
				if (n==null || n.getPageBean()==null || n.getPageBean().getPage()==null) {
					return;
				}
				// An empty page list means there is no later notice.
				if (n.getPageBean().getPage().size()==0) {
					tv_NextTitle.setText("无下一篇公告");
				}else {
					tv_NextTitle.setText("下一篇："+n.getPageBean().getPage().get(0).getTitle());
				}
			}
			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_customBack://返回
			finish();
			break;
		case R.id.tv_NextTitle:
			//再次获取下一条标题，判断是否显示，显示的话加载下一条信息
			RequestParams params=new RequestParams();
			params.put("type","2");
			// Post-increment sends the current value and then advances it, so the first tap sends
			// 3 and leaves 4.
			params.put("page", String.valueOf(currentPageTitle++));
			params.put("pageSize", "1");
			client.post(Urls.getNotice(), params, new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onSuccess(int arg0, String arg1) {
					super.onSuccess(arg0, arg1);
					Notice n=JSON.parseObject(arg1, Notice.class);
					// With no further notice the label turns gray and stops taking taps, so no
					// more requests are made.
					if (n.getPageBean().getPage().size()==0) {
						tv_NextTitle.setText("下一篇:无");
						tv_NextTitle.setTextColor(getResources().getColor(R.color.gray));
						tv_NextTitle.setClickable(false);
					}else {
						tv_NextTitle.setText("下一篇："+n.getPageBean().getPage().get(0).getTitle());
					}
				}
				@Override
				public void onFailure(Throwable arg0) {
					super.onFailure(arg0);
				}
			});

			
			
			RequestParams paramsContent=new RequestParams();
			paramsContent.put("type","2");
			// The first tap sends 2, which matches the title label set in onCreate.
			paramsContent.put("page", String.valueOf(currentPageContent++));
			paramsContent.put("pageSize", "1");
			client.post(Urls.getNotice(), paramsContent, new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onSuccess(int arg0, String arg1) {
					super.onSuccess(arg0, arg1);
					Notice n=JSON.parseObject(arg1, Notice.class);
					// 没有下一篇时不加载
					if (n.getPageBean().getPage().size()==0) {
						return;
					}
					
					// Loads the new notice and applies the same JavaScript and in-view link
					// handling as onCreate.
					web_notice.loadUrl(n.getPageBean().getPage().get(0).getDetailUrl());
					web_notice.getSettings().setJavaScriptEnabled(true);
					web_notice.setWebViewClient( new WebViewClient  ()  
			        {  
			            public boolean shouldOverrideUrlLoading(WebView view, String url){  
			                view.loadUrl(url);  
			                return  true;  
			            }  
			        }); 	
				}
				@Override
				public void onFailure(Throwable arg0) {
					super.onFailure(arg0);
					// After a failed content request both counters step back by one, so the next
					// tap asks for the same pages again. The title request's onFailure does not
					// change them.
					currentPageContent--;
					currentPageTitle--;
				}
			});
			
			
			break;
		default:
			break;
		}
		
	}

}
