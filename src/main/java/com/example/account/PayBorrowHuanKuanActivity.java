/*
 * Runs the repayment screen for one repayment, named by the "RepayId" intent extra. onCreate
 * parses urls.xml and sends two independent requests: one fills five views with repayment figures,
 * the other stores the user's mobile number. Submitting posts the user id, the DES-encrypted repay
 * id and the DES-encrypted trading password. On code "0000" the screen closes, reloads the first
 * page of the unpaid and paid borrow lists into static fields of FragmentPayingBorrow01 and
 * FragmentPayingBorrow02, and sets PayingBorrowActivity.jumpStatus. The submit button stays
 * disabled while a request is pending.
 */
package com.example.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.account.fragment.FragmentPayingBorrow01;
import com.example.account.fragment.FragmentPayingBorrow02;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.RealAuth;
import com.example.entityclass.SMSCode;
import com.example.entityclass.mypayedborrow.MyPayedBorrow;
import com.example.entityclass.mypayingborrow.MyPayingBorrow;
import com.example.entityclass.mypayingborrowinfo.MyPayingBorrowInfo;
import com.example.entityclass.userinfo.UserInfo;
import com.example.tools.DesUtil;
import com.example.tools.Dialog;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class PayBorrowHuanKuanActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView image_customBack;
	private TextView tv_customTitle;
	private TextView tv_usableSum;
	private TextView tv_repayDate;
	private TextView tv_stillPI;
	private TextView tv_lateFI;//逾期罚息
	private TextView tv_stillTotal;
	private Button btn_submit;
	private TextView tv_code;
	private EditText edit_password;
	private Button btn_cancle;

	private Intent intent;
	/**
	 * Sent only after DES encryption with the key from Urls.getMiyao().
	 */
	private String RepayId;
	private String userId = null;
	private AsyncHttpClient client;
	/**
	 * Filled asynchronously by the user-info reply, so it stays null until that reply arrives.
	 */
	private String mobile;
	private SMSCode smsCode;
	
	/**
	 * Used by onTouchEvent to hide the soft keyboard.
	 */
	private InputMethodManager manager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payborrow_huankuan);
		
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		image_customBack = (ImageView) findViewById(R.id.image_customBack);
		tv_customTitle = (TextView) findViewById(R.id.tv_customTitle);
		tv_usableSum = (TextView) findViewById(R.id.tv_usableSum);
		tv_repayDate = (TextView) findViewById(R.id.tv_repayDate);
		tv_stillPI = (TextView) findViewById(R.id.tv_stillPI);
		tv_lateFI = (TextView) findViewById(R.id.tv_lateFI);
		tv_stillTotal = (TextView) findViewById(R.id.tv_stillTotal);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		tv_code = (TextView) findViewById(R.id.tv_code);
		edit_password = (EditText) findViewById(R.id.edit_password);
		btn_cancle = (Button) findViewById(R.id.btn_cancles);
		
		image_customBack.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		
		tv_customTitle.setText("还款");
		
		intent = getIntent();
		RepayId = intent.getStringExtra("RepayId");//还款ID
		SharedPreferences sp = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		userId = sp.getString("userId", "");
		
		client = new AsyncHttpClient();
		try {
			// Parses urls.xml from the assets before any Urls getter below is called. An
			// IOException is only printed, and the requests are still sent.
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}//初始化urls.xml
		RequestParams params = new RequestParams();
		try {
			params.put("userId", userId);//用户ID
			// If encryption throws, the catch only prints the error. The request then goes out
			// with userId, which was added first, but without repayId.
			params.put("repayId", DesUtil.encrypt(RepayId, Urls.getMiyao()));//还款ID
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Copies five string fields of the parsed payInfo into the views; this reply and the
		// mobile-number reply may arrive in either order.
		client.post(Urls.getMyPayingBorrowInfo(),params,new AsyncHttpResponseHandler(){
			@Override
			public void onStart()
			{
				super.onStart();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				MyPayingBorrowInfo myPayingBorrowInfo = JSON.parseObject(content, MyPayingBorrowInfo.class);
				tv_usableSum.setText(myPayingBorrowInfo.getPayInfo().getUsableSum());
				tv_repayDate.setText(myPayingBorrowInfo.getPayInfo().getRepayDate());
				tv_stillPI.setText(myPayingBorrowInfo.getPayInfo().getStillPI());
				tv_lateFI.setText(myPayingBorrowInfo.getPayInfo().getLateFI());
				tv_stillTotal.setText(myPayingBorrowInfo.getPayInfo().getStillTotal());
			}
		});
		
		/*
		 * 获取用户手机号
		 */
		RequestParams paramsMobile = new RequestParams();
		paramsMobile.put("userId", userId);//用户ID
		client.post(Urls.getQueryUserInfo(),paramsMobile,new AsyncHttpResponseHandler(){
			@Override
			public void onStart()
			{
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				UserInfo userInfo =  JSON.parseObject(content, UserInfo.class);
				mobile = userInfo.getMobilePhone(); //手机号
			}

		});		
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_submit:
			// Disables the button first so that repeated taps cannot send duplicate repayments.
			// The empty-password path and the failure branches turn it back on.
			btn_submit.setClickable(false);
			// Only a fully empty field counts as missing; whitespace-only input is sent to the
			// server.
			if (edit_password.getText().toString().equalsIgnoreCase("")) {
				Toast.makeText(getBaseContext(), "请输入提现密码！", Toast.LENGTH_SHORT).show();
				btn_submit.setClickable(true);
			} else {
				RequestParams params = new RequestParams();
				try {
					params.put("userId", userId);//用户ID
					params.put("repayId", DesUtil.encrypt(RepayId, Urls.getMiyao()));//还款ID
					// The password is encrypted with the same key as the repay id before it is
					// sent.
					params.put("dealpwd", DesUtil.encrypt(edit_password.getText().toString(), Urls.getMiyao()));//交易密码
				} catch (Exception e) {
					e.printStackTrace();
				}
				client.post(Urls.getMyBorrow(),params,new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						RealAuth realAuth = JSON.parseObject(content, RealAuth.class);
						// Cancels progressDialog on both success and network failure.
						progressDialog.cancel();
						// "0000" is handled as success. "0001" to "0005" each show a fixed
						// message, and any other code shows the server's own message text.
						if (realAuth.getCode().equalsIgnoreCase("0000")) {
							btn_submit.setClickable(false);
							Toast.makeText(getBaseContext(), "还款成功", Toast.LENGTH_SHORT).show();
							// finish() is called before the list refreshes are posted; their
							// callbacks write into the fragments' static views, not into this
							// activity.
							finish();
							
							/*
							 * 我的借款
							 */
							RequestParams params = new RequestParams();
							// Requests page 1 with page size 10, which reloads the first page of
							// the unpaid list.
							params.put("userId", userId);// 用户Id
							params.put("currentPage", "1");
							params.put("pageSize", "10");
							client.post(Urls.getMyPayingBorrow(), params,new AsyncHttpResponseHandler() {
								@Override
								public void onStart() {
									super.onStart();

								}

								@Override
								public void onSuccess(int statusCode,String content) {
									super.onSuccess(statusCode, content);
									MyPayingBorrow myPayingBorrow = JSON.parseObject(content, MyPayingBorrow.class);
									FragmentPayingBorrow01.tv_stillTotalSum.setText(myPayingBorrow.getStillTotalSum());
									// Clearing before addAll replaces the list's contents instead
									// of appending to them.
									FragmentPayingBorrow01.adapter.clear();
									FragmentPayingBorrow01.adapter.addAll(myPayingBorrow.getPageBean().getPage());
								}
							});
							
							RequestParams params1 = new RequestParams();
							params1.put("userId", userId);// 用户Id
							params1.put("currentPage", "1");
							params1.put("pageSize", "10");
							client.post(Urls.getMyPayedBorrow(), params1,new AsyncHttpResponseHandler() {
								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onSuccess(int statusCode,String content) {
									super.onSuccess(statusCode, content);
									MyPayedBorrow myPayedBorrow = JSON.parseObject(content,MyPayedBorrow.class);
									FragmentPayingBorrow02.tv_hasTotalSum.setText(myPayedBorrow.getHasTotalSum());
									FragmentPayingBorrow02.adapter.clear();
									FragmentPayingBorrow02.adapter.addAll(myPayedBorrow.getPageBean().getPage());
								}
							});	
							
							// Set right after posting the two refreshes, before either of their
							// replies arrives.
							PayingBorrowActivity.jumpStatus = true;
							
						} else if (realAuth.getCode().equalsIgnoreCase("0001")) {
							Toast.makeText(getBaseContext(), "用户ID不能为空", Toast.LENGTH_SHORT).show();
							
						} else if (realAuth.getCode().equalsIgnoreCase("0002")) {
							Toast.makeText(getBaseContext(), "还款ID不能为空", Toast.LENGTH_SHORT).show();
							btn_submit.setClickable(true);
						} else if (realAuth.getCode().equalsIgnoreCase("0003")) {
							Toast.makeText(getBaseContext(), "交易密码不能为空", Toast.LENGTH_SHORT).show();
							btn_submit.setClickable(true);
						} else if (realAuth.getCode().equalsIgnoreCase("0004")) {
							Toast.makeText(getBaseContext(), "提现密码错误", Toast.LENGTH_SHORT).show();
							btn_submit.setClickable(true);
						} else if (realAuth.getCode().equalsIgnoreCase("0005")) {
							Toast.makeText(getBaseContext(), "您的账号出现异常，请速与管理员联系", Toast.LENGTH_SHORT).show();
							btn_submit.setClickable(true);
						} else {
							Toast.makeText(getBaseContext(), realAuth.getMessage(), Toast.LENGTH_SHORT).show();
							btn_submit.setClickable(true);
						}
					}
					@Override
					public void onFailure(Throwable arg0) {
						super.onFailure(arg0);
						progressDialog.cancel();
						btn_submit.setClickable(true);
						Dialog.singleGeneralDialog("数据加载失败，请稍后再试", mContext);
					}
				});
			}			
			break;
		case R.id.image_customBack:
			finish();
			break;
		case R.id.btn_cancles:
			finish();
			break;
		default:
			break;
		}
	}
	
	// 点击空白区域时，隐藏软键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An activity only receives touches that no view consumed, so a press on an empty area
		// hides the keyboard of whichever view has focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);

	}
	
	
	/**
	 * 60000 ms at a 1000 ms interval gives about sixty ticks before onFinish runs.
	 */
	private TimeCount time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_code.setText("重新发验证码");
			tv_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_code.setClickable(false);
			// Integer division drops the fraction; for example, 59400 ms left shows "59秒".
			tv_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
