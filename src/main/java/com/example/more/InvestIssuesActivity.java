/*
 * Lists the investment and transfer questions. After loading urls.xml into Urls, it requests the
 * common-problem endpoint with type "9" through BaseActivity's client and params. The JSON reply
 * is parsed into CommonProblem, and its problem list is bound to the pull-to-refresh list with
 * CommonProblemAdapter. The back image finishes the activity.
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

public class InvestIssuesActivity extends BaseActivity implements
		OnClickListener {
	private ImageView image_customBack;
	private TextView tv_customTitle;
	private PullToRefreshListView list_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investissues);

		image_customBack = (ImageView) findViewById(R.id.image_customBack);
		tv_customTitle = (TextView) findViewById(R.id.tv_customTitle);
		tv_customTitle.setText("投资转让");
		list_view = (PullToRefreshListView) findViewById(R.id.list_view);
		image_customBack.setOnClickListener(this);

		try {
			Urls.parse(InvestIssuesActivity.this.getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// "9" is this screen's type value; the other question screens send "11" and "13" to the
		// same endpoint.
		params.put("type", "9");
		client.get(Urls.getCommonProblem(), params, new AsyncHttpResponseHandler() {
			public void onStart() {
				super.onStart();
			};

			// arg1 is the response body text, and it is the only argument used. The adapter is set
			// even when the problem list is empty.
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				CommonProblem commonProblem = JSON.parseObject(arg1,
						CommonProblem.class);
					CommonProblemAdapter adapter = new CommonProblemAdapter(
							InvestIssuesActivity.this.getBaseContext(), R.layout.more_commonproblem_item, commonProblem.getProblemList());
					list_view.setAdapter(adapter);
			}

		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.image_customBack:
			finish();
			break;
		}
	}
}
