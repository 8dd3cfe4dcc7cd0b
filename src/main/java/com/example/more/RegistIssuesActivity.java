/*
 * Builds the registration and login help screen, which fetches common questions into a
 * pull-to-refresh list with custom loading labels for both pull directions. onCreate sets the
 * title and labels and wires the back image. It then parses urls.xml into Urls before reading the
 * request address and sends an asynchronous GET with type 8 through the inherited client and
 * params. Unlike the sibling screens, the success callback binds a CommonProblemAdapter only when
 * the parsed problem list is not empty.
 */
package com.example.more;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.adapter.CommonProblemAdapter;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.commonproblem.CommonProblem;
import com.example.tools.Urls;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;

/**
 * 注册/登录问题界面
 *
 */
public class RegistIssuesActivity extends BaseActivity implements OnClickListener {
	private ImageView image_customBack;
	private TextView tv_customTitle;
	private PullToRefreshListView list_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registissues);
		image_customBack = (ImageView) findViewById(R.id.image_customBack);
		tv_customTitle = (TextView) findViewById(R.id.tv_customTitle);
		tv_customTitle.setText("注册/登录");
		list_view = (PullToRefreshListView) findViewById(R.id.list_view);
		/**
		 * 设置下拉刷新
		 * */
		ILoadingLayout startLabels = list_view.getLoadingLayoutProxy(true, false);
		// The proxy from getLoadingLayoutProxy(true, false) covers only the start loading layout,
		// so these three labels appear when the user pulls down from the top.
		startLabels.setPullLabel("下拉刷新");
		startLabels.setRefreshingLabel("正在刷新...");
		startLabels.setReleaseLabel("释放立即刷新");

		/**
		 * 设置上拉刷新
		 * */
		ILoadingLayout endLabels = list_view.getLoadingLayoutProxy(false, true);
		// The proxy from getLoadingLayoutProxy(false, true) covers only the end loading layout, so
		// these labels appear when the user pulls up from the bottom.
		endLabels.setPullLabel("上拉刷新");
		endLabels.setRefreshingLabel("正在刷新...");
		endLabels.setReleaseLabel("释放立即刷新");
		image_customBack.setOnClickListener(this);
		try {
			// Parsing must precede Urls.getCommonProblem(); an IOException is only printed, and
			// the request is still made.
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		params.put("type", "8");
		client.get(Urls.getCommonProblem(), params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
			
				super.onStart();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
			
				super.onSuccess(statusCode, content);
				CommonProblem commonProblem = JSON.parseObject(content, CommonProblem.class);
				// When the server returns zero problems, no adapter is set, so the list view is
				// left as it was instead of being bound to an empty adapter.
				if (commonProblem.getProblemList().size() != 0) {
					CommonProblemAdapter adapter = new CommonProblemAdapter(getBaseContext(), R.layout.more_commonproblem_item, commonProblem.getProblemList());
					list_view.setAdapter(adapter);
				}
			}
		});
	}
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
