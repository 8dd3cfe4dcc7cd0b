/*
 * Lets the user offer one investment for transfer. onCreate parses urls.xml, reads userId and the
 * investId extra, and posts them to the assignment-request address, with investId passed through
 * DesUtil.encrypt under Urls.getMiyao(). A "0000" reply fills in the title, debt sum, annual rate
 * and allowed price range. Any other code shows the reply's message. The submit button sends the
 * typed price, encrypted the same way, together with both ids and getToken() to the apply address.
 * The button stays disabled until an error reply or a failure.
 */
package com.example.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.AssignmentRequest;
import com.example.entityclass.RealAuth;
import com.example.tools.DesUtil;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

/**
 * 债权转让：我要卖出。Opened from a transferable bond row (RecommAdapter1) with extra "investId".
 * Shows what may be sold and the allowed price range (assignmentRequest), then applies for the
 * transfer at the typed price (applyCreditAssignment).
 */
public class ZhuanRangInit extends BaseActivity implements View.OnClickListener {
	private ImageView image_back;
	private TextView tv_borrowTitle, tv_debtSum, tv_annualRate, tv_priceRange;
	private EditText edit_price;
	private Button btn_submit;
	private String userId;
	/**
	 * Kept as the plain extra and encrypted again for each request.
	 */
	private String investId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuanrang_init);
		image_back = (ImageView) findViewById(R.id.image_back);
		tv_borrowTitle = (TextView) findViewById(R.id.tv_borrowTitle);
		tv_debtSum = (TextView) findViewById(R.id.tv_debtSum);
		tv_annualRate = (TextView) findViewById(R.id.tv_annualRate);
		tv_priceRange = (TextView) findViewById(R.id.tv_priceRange);
		edit_price = (EditText) findViewById(R.id.edit_price);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		image_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		try {
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		userId = getSharedPreferences("LoginMessage", MODE_PRIVATE).getString("userId", "");
		investId = getIntent().getStringExtra("investId");

		// 债权转让请求：可转让本金及转让价格范围
		RequestParams params = new RequestParams();
		// If encryption throws, only a stack trace is printed, and the post below still runs with
		// whatever parameters were put before the exception.
		try {
			params.put("userId", userId);
			params.put("investId", DesUtil.encrypt(investId, Urls.getMiyao()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.post(Urls.getAssignmentRequest(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				AssignmentRequest request = JSON.parseObject(content, AssignmentRequest.class);
				if ("0000".equals(request.getCode())) {
					tv_borrowTitle.setText(request.getBorrowTitle());
					tv_debtSum.setText(request.getDebtSum() + "元");
					tv_annualRate.setText(request.getAnnualRate() + "%");
					// Example: minPrice 95 and maxPrice 100 show as 95~100元. The range is only
					// displayed, and this screen does not compare the typed price with it.
					tv_priceRange.setText(request.getMinPrice() + "~" + request.getMaxPrice() + "元");
				} else {
					Toast.makeText(getBaseContext(), request.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.btn_submit:
			String price = edit_price.getText().toString();
			// Only an empty field is refused. Any other text is encrypted and sent as typed.
			if ("".equals(price)) {
				Toast.makeText(getBaseContext(), "请输入转让价格", Toast.LENGTH_SHORT).show();
				break;
			}
			// Disabled before posting, so another tap cannot send a second application while this
			// one is pending.
			btn_submit.setEnabled(false);
			// 我要卖出
			RequestParams params = new RequestParams();
			try {
				params.put("userId", userId);
				params.put("investId", DesUtil.encrypt(investId, Urls.getMiyao()));
				params.put("assignBasePrice", DesUtil.encrypt(price, Urls.getMiyao()));
				// getToken() comes from BaseActivity and goes out with the application.
				params.put("Token", getToken());
			} catch (Exception e) {
				e.printStackTrace();
			}
			client.post(Urls.getApplyCreditAssignment(), params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					RealAuth realAuth = JSON.parseObject(content, RealAuth.class);
					// Code "6666" shows the login-timeout toast and calls clearLoginMessage, and
					// the button stays disabled. Code "0000" closes the screen. Any other code
					// re-enables the button and shows the reply's message.
					if ("6666".equals(realAuth.getCode())) {
						Toast.makeText(getBaseContext(), "用户登录超时，请重新登录", Toast.LENGTH_SHORT).show();
						clearLoginMessage();
					} else if ("0000".equals(realAuth.getCode())) {
						Toast.makeText(getBaseContext(), "申请转让成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						btn_submit.setEnabled(true);
						Toast.makeText(getBaseContext(), realAuth.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					// A network failure re-enables the button without any toast.
					btn_submit.setEnabled(true);
				}
			});
			break;
		default:
			break;
		}
	}
}
