/*
 * Received-payment detail screen for one investment. On creation it parses urls.xml and posts two
 * values to the borrow-recycled-info URL: the investId from MyInvestThereAdapter's static field,
 * run through DesUtil.encrypt, and the stored userId. It parses the JSON reply into
 * QueryBorrowRecycledListInfo and sorts its detail list by repayment date, earliest first. The
 * sorted list goes to a ReceivedPaymentsAdapter on the pull-to-refresh list. A reply with a null
 * detail list gets a no-data toast instead.
 */
package com.example.account;

import android.content.Context;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.adapter.MyInvestThereAdapter;
import com.example.adapter.ReceivedPaymentsAdapter;
import com.example.entityclass.queryBorrowRecycledInfo.Detail;
import com.example.entityclass.queryBorrowRecycledInfo.QueryBorrowRecycledListInfo;
import com.example.tools.DesUtil;
import com.example.tools.Urls;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

/*已收款明细界面
 * 
 */
public class DetailsActivity extends Activity {
	private AsyncHttpClient client;
	private PullToRefreshListView listview_received_payment;
	private ImageView image_view_back;
	/**
	 * Placeholders replaced wholesale when the reply arrives; until then the list has no adapter.
	 */
	private QueryBorrowRecycledListInfo queryBorrowRecycledInfo1 = new QueryBorrowRecycledListInfo();
	private ArrayList<Detail> detailList1 = new ArrayList<Detail>();
	@SuppressWarnings("unused")
	private boolean status = false;
	private ReceivedPaymentsAdapter adapter;
	private String userId;
	private String Id;
	private HashMap<String, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.avtivity_received_payments);
		try {
			Urls.parse(getApplication().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		listview_received_payment = (PullToRefreshListView) findViewById(R.id.listview_received_payment);

		// BOTH allows pulling from the top and from the bottom of the list.
		listview_received_payment.setMode(PullToRefreshBase.Mode.BOTH);
		image_view_back = (ImageView) findViewById(R.id.image_view_back);

		image_view_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				DetailsActivity.this.finish();
			}
		});

		SharedPreferences sp = getApplication().getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		userId = sp.getString("userId", "");
		// Activity has no shared HTTP client, so this screen creates its own.
		client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		try {
			// Reads a static field, so the request uses whatever investId that field holds when
			// this screen is created.
			params.put("investId", DesUtil.encrypt(MyInvestThereAdapter.investId, Urls.getMiyao()));
			// The userId is sent as stored, without the encryption applied to investId.
			params.put("userId", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		client.post(Urls.getBorrowRecycledInfo(), params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				queryBorrowRecycledInfo1 = JSON.parseObject(content, QueryBorrowRecycledListInfo.class);

				// Only a null list shows the toast; an empty, non-null list is sorted and shown as
				// an empty adapter.
				if (queryBorrowRecycledInfo1.getDetailList() == null) {
					Toast.makeText(getApplicationContext(), "没数据", Toast.LENGTH_SHORT).show();
				} else {

					detailList1 = queryBorrowRecycledInfo1.getDetailList();
					// 按还款日期升序排列
					Collections.sort(detailList1, new Comparator<Detail>() {
						@Override
						public int compare(Detail lhs, Detail rhs) {
							// A new formatter for each comparison, parsing the leading
							// "yyyy-MM-dd" part of each repayDate.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							Date date1 = null;
							Date date2 = null;

							long time1 = 0;
							long time2 = 0;
							try {
								date1 = sdf.parse(lhs.getRepayDate());
								date2 = sdf.parse(rhs.getRepayDate()); // 这里抛出ParseException
								time1 = date1.getTime();
								time2 = date2.getTime();
							} catch (ParseException e) {
								e.printStackTrace();
							}
							// Comparing explicitly rather than returning (int) (time1 - time2)
							// avoids a wrong sign when the long difference overflows an int.
							return time1 < time2 ? -1 : (time1 > time2 ? 1 : 0);
						}
					});

					adapter = new ReceivedPaymentsAdapter(DetailsActivity.this, R.layout.item_recevied_payments, detailList1);
					listview_received_payment.setAdapter(adapter);
				}
			}
		});
	}
}
