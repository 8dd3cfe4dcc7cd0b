/*
 * Builds the recharge and withdrawal help screen, which fetches common questions and lists them in
 * a pull-to-refresh list. onCreate sets the title, wires the back image, and parses the urls.xml
 * asset into Urls. It then sends an asynchronous GET with type 10 using the inherited client and
 * params. When the reply arrives, the callback turns the JSON into a CommonProblem and hands its
 * problem list to a CommonProblemAdapter on the list view.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;

/**
 * 充值/提现界面
 *
 */
public class RechargeIssuesActivity extends BaseActivity implements OnClickListener {
	private ImageView image_customBack;
	private TextView tv_customTitle;
	private PullToRefreshListView list_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargeissues);
		image_customBack = (ImageView) findViewById(R.id.image_customBack);
		tv_customTitle = (TextView) findViewById(R.id.tv_customTitle);
		tv_customTitle.setText("充值/提现");
		list_view = (PullToRefreshListView) findViewById(R.id.list_view);
		image_customBack.setOnClickListener(this);
		// Urls.getCommonProblem() below relies on this parse having run; a failed asset read is
		// only printed, and the GET still goes out.
		try {
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The value 10 is what sets this screen's request apart; the rest of the flow matches the
		// other issue screens.
		params.put("type", "10");
		client.get(Urls.getCommonProblem(), params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
			
				super.onStart();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
			
				super.onSuccess(statusCode, content);
				// This runs on success after onCreate has returned. Even an empty list is bound,
				// which leaves the list with no rows.
				CommonProblem commonProblem = JSON.parseObject(content, CommonProblem.class);
				CommonProblemAdapter adapter = new CommonProblemAdapter(getBaseContext(), R.layout.more_commonproblem_item, commonProblem.getProblemList());
				list_view.setAdapter(adapter);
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
