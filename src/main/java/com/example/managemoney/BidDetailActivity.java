/*
 * Shows one loan listing: the listing id and user id come from shared preferences, the id is
 * DES-encrypted and posted to two endpoints, one returning the listing detail and one the investor
 * count. The detail response fills the labels, scales the amount, sets the bid button from the
 * status code and starts a TimeCount countdown. Clicks open the detail, guarantee or record
 * screens, or check login and real-name state before bidding. An "ExitBidDetail" broadcast,
 * registered in onResume, closes the screen.
 */
package com.example.managemoney;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.account.Login;
import com.example.account.RealNameActivity;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.BidInvestorCount;
import com.example.entityclass.biddetail.BidDetaile;
import com.example.tools.DesUtil;
import com.example.tools.NumberTransfer;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.text.NumberFormat;

public class BidDetailActivity extends BaseActivity implements OnClickListener {
	/**
	 * Logged-in user id from "LoginMessage"; empty means not logged in. Re-read on restart and on
	 * each bid click.
	 */
	public String userId = null;
	public String borrowId = null;
	private String realName = "";
	/**
	 * Extra passed on by the caller: "1" relabels the detail sections here, and the value is
	 * forwarded to the detail and guarantee screens.
	 */
	private String IsHuiGou = "";
	private TextView tv_borrowTitle, tv_borrowNo, tv_borrowAmount,
			tv_annualRate, tv_deadline, tv_paymentMode, tv_remainMoney,
			tv_day, tv_huor, tv_minute, tv_second, tv_investorCount, tv_daythe,
			tv_minTenderedSum, tv_baoZhangChengNuo, tv_Detail1, tv_Detail2;
	private Button btn_onceBid;
	private RelativeLayout linear_investrecord;
	private ProgressBar progress_schedules;
	private ImageView image_back;
	private LinearLayout linear_loanDetail, linear_guaranteeDetail,
			linear_while, linear_message, linear_remainTime;
	/**
	 * Countdown for the bidding window; null until the detail request answers.
	 */
	private TimeCount time;
	private TextView tv_danwei;
	/**
	 * Parsed detail response; null until onSuccess runs, and read by every click that opens
	 * another screen.
	 */
	private BidDetaile bidDetaile;
	private Intent geIntent;
	private LinearLayout relativeLayout;
	private LinearLayout linearLayoutBoard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bid);
		tv_baoZhangChengNuo = (TextView) findViewById(R.id.tv_baoZhangChengNuo);
		tv_Detail1 = (TextView) findViewById(R.id.tv_Detail1);
		tv_Detail2 = (TextView) findViewById(R.id.tv_Detail2);
		linear_while = (LinearLayout) findViewById(R.id.linear_while);
		linear_message = (LinearLayout) findViewById(R.id.linear_message);
		// The dialog stays up until the detail request succeeds or fails; it cannot be cancelled
		// by the user.
		progressDialog.setCancelable(false);
		progressDialog.show();
		geIntent = this.getIntent();
		IsHuiGou = geIntent.getStringExtra("IsHuiGou").toString();
		// With "1" the guarantee-promise label is hidden and the two sections become loan details
		// and guarantee information.
		if (IsHuiGou.equalsIgnoreCase("1")) {
			tv_baoZhangChengNuo.setVisibility(View.GONE);
			tv_Detail1.setText("借款详情");
			tv_Detail2.setText("担保信息");
		}

		SharedPreferences prefLoginMessage = getSharedPreferences(
				"LoginMessage", Context.MODE_PRIVATE);
		SharedPreferences prefBorrowMessage = getSharedPreferences(
				"BorrowMessage", Context.MODE_PRIVATE);
		userId = prefLoginMessage.getString("userId", "");
		borrowId = prefBorrowMessage.getString("borrowId", "");
		image_back = (ImageView) findViewById(R.id.image_back);
		tv_borrowTitle = (TextView) findViewById(R.id.tv_borrowTitle);
		tv_borrowNo = (TextView) findViewById(R.id.tv_borrowNo);
		tv_borrowAmount = (TextView) findViewById(R.id.tv_borrowAmount);
		tv_annualRate = (TextView) findViewById(R.id.tv_annualRate);
		tv_deadline = (TextView) findViewById(R.id.tv_deadline);
		tv_paymentMode = (TextView) findViewById(R.id.tv_paymentMode);
		tv_remainMoney = (TextView) findViewById(R.id.tv_remainMoney);
		progress_schedules = (ProgressBar) findViewById(R.id.progress_schedules);

		tv_day = (TextView) findViewById(R.id.tv_day);
		tv_huor = (TextView) findViewById(R.id.tv_huor);
		tv_minute = (TextView) findViewById(R.id.tv_minute);
		tv_second = (TextView) findViewById(R.id.tv_second);

		tv_danwei = (TextView) findViewById(R.id.tv_danwei);
		btn_onceBid = (Button) findViewById(R.id.btn_onceBid);
		tv_investorCount = (TextView) findViewById(R.id.tv_investorCount);
		linear_investrecord = (RelativeLayout) findViewById(R.id.linear_investrecord);
		tv_daythe = (TextView) findViewById(R.id.tv_daythe);
		linear_loanDetail = (LinearLayout) findViewById(R.id.linear_loanDetail);
		linear_guaranteeDetail = (LinearLayout) findViewById(R.id.linear_guaranteeDetail);
		tv_minTenderedSum = (TextView) findViewById(R.id.tv_minTenderedSum);
		linear_remainTime = (LinearLayout) findViewById(R.id.linear_remainTime);
		image_back.setOnClickListener(this);
		btn_onceBid.setOnClickListener(this);
		linear_investrecord.setOnClickListener(this);
		// Not clickable until the detail has arrived, because its click reads the borrow status
		// from bidDetaile.
		linear_investrecord.setClickable(false);
		linear_loanDetail.setOnClickListener(this);
		linear_guaranteeDetail.setOnClickListener(this);
		try {
			// The Urls getters used below depend on this parse of the bundled urls.xml; a read
			// failure is only printed.
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		SharedPreferences preisRealName = getSharedPreferences("isRealName",
				Context.MODE_PRIVATE);
		realName = preisRealName.getString("Realname", "");
		
		RequestParams params = new RequestParams();
		try {
			// The listing id is DES-encrypted with Urls.getMiyao(); if encryption throws, the
			// request is still sent without the parameter. The same params object is reused for
			// the investor-count request.
			params.put("borrowId", DesUtil.encrypt(borrowId, Urls.getMiyao()));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		client.post(Urls.getBidDetail(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						bidDetaile = JSON
								.parseObject(content, BidDetaile.class);
						tv_borrowTitle.setText(bidDetaile.getBorrowDetailMap()
								.getBorrowTitle());
						tv_borrowNo.setText(bidDetaile.getBorrowDetailMap()
								.getBorrowNo());
						// Sums under 10000 show the borrow amount in yuan; larger ones are scaled
						// to units of ten thousand, e.g. "25000" gives 2.5f, y = 2.5 * 100 / 100.0
						// = 2.5, formatted as "2.5" with 万元 using the default locale's number
						// format.
						if (NumberTransfer.StringTransferDouble(bidDetaile
								.getBorrowDetailMap().getBorrowSum()) < 10000) {
							tv_borrowAmount.setText(bidDetaile
									.getBorrowDetailMap().getBorrowAmount());
							tv_danwei.setText("元");
						} else {
							float x = Float.valueOf(bidDetaile
									.getBorrowDetailMap().getBorrowSum())
									/ 10000;
							double y = x * 100 / 100.0;
							String strx = NumberFormat.getNumberInstance()
									.format(y);
							tv_borrowAmount.setText(strx);
							tv_danwei.setText("万元");
						}
						// Schedules is parsed to an integer and used directly as the progress
						// value.
						progress_schedules.setProgress(NumberTransfer.StringTransferInteger(bidDetaile
								.getBorrowDetailMap().getSchedules()));
						tv_minTenderedSum.setText("最小投资金额"
								+ bidDetaile.getBorrowDetailMap()
										.getMinTenderedSum() + "元");
						tv_annualRate
								.setText(NumberTransfer
										.NumberFormatTranferTwo(bidDetaile
												.getBorrowDetailMap()
												.getAnnualRate())
										+ "%");
						tv_deadline.setText(bidDetaile.getBorrowDetailMap()
								.getDeadline());
						// "2" means the deadline is counted in days; any other value means months.
						if (bidDetaile.getBorrowDetailMap().getIsDayThe()
								.equals("2")) {
							tv_daythe.setText("天");
						} else {
							tv_daythe.setText("个月");
						}
						// "1" is monthly instalments, "2" monthly interest with principal at
						// maturity, "4" principal and interest at maturity; any other code leaves
						// the label as laid out.
						if (bidDetaile.getBorrowDetailMap().getPaymentMode()
								.equals("1")) {
							tv_paymentMode.setText("按月分期还款");
						} else if (bidDetaile.getBorrowDetailMap()
								.getPaymentMode().equals("2")) {
							tv_paymentMode.setText("按月付息,到期还本");
						} else if (bidDetaile.getBorrowDetailMap()
								.getPaymentMode().equals("4")) {
							tv_paymentMode.setText("到期还本付息");
						}
						tv_remainMoney
								.setText(NumberTransfer
										.moneyWithDouble(Double.valueOf(bidDetaile
												.getBorrowDetailMap()
												.getInvestAmount())));
						// Remaining time is multiplied by 1000 to give milliseconds, with a tick
						// every second.
						time = new TimeCount(
								Long.valueOf((bidDetaile.getBorrowDetailMap()
										.getRemainTime())) * 1000, 1000);
						time.start();
						// Status "2" enables the button as "invest now"; "3" (second review), "4"
						// (repaying) and "5" (fully repaid) disable and grey it and hide the
						// countdown. Other codes leave the button as laid out.
						if (bidDetaile.getBorrowDetailMap().getBorrowStatus()
								.equals("2")) {
							btn_onceBid.setEnabled(true);
							btn_onceBid.setBackgroundColor(getResources()
									.getColor(R.color.deepblue));
							btn_onceBid.setText("立即投资");
						}
						if (bidDetaile.getBorrowDetailMap().getBorrowStatus()
								.equals("3")) {
							btn_onceBid.setEnabled(false);
							btn_onceBid.setBackgroundColor(getResources()
									.getColor(R.color.gray));
							btn_onceBid.setText("复审中");
							linear_remainTime.setVisibility(View.INVISIBLE);
						}

						if (bidDetaile.getBorrowDetailMap().getBorrowStatus()
								.equals("4")) {
							btn_onceBid.setEnabled(false);
							btn_onceBid.setBackgroundColor(getResources()
									.getColor(R.color.gray));
							btn_onceBid.setText("还款中");
							linear_remainTime.setVisibility(View.INVISIBLE);
						}

						if (bidDetaile.getBorrowDetailMap().getBorrowStatus()
								.equals("5")) {
							btn_onceBid.setEnabled(false);
							btn_onceBid.setBackgroundColor(getResources()
									.getColor(R.color.gray));
							btn_onceBid.setText("已还完");
							linear_remainTime.setVisibility(View.INVISIBLE);
						}

						// Only now is the detail available, so the record row becomes clickable
						// and the content replaces the waiting view.
						linear_investrecord.setClickable(true);
						linear_message.setVisibility(View.VISIBLE);
						linear_while.setVisibility(View.GONE);
						if (progressDialog != null) {
							progressDialog.dismiss();
							// Set to null so neither callback dismisses the dialog twice.
							progressDialog = null;
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);

						// A zero-length timer goes straight to onFinish, so the countdown fields
						// all show 0.
						time = new TimeCount(Long.valueOf(0), 1000);
						time.start();
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}
				});
		client.post(Urls.getBidInvestorCount(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// Fills only the investor count; a failure leaves the label as laid out.
						BidInvestorCount bidInvestorCount = JSON.parseObject(
								content, BidInvestorCount.class);
						tv_investorCount.setText(bidInvestorCount
								.getInvestorCount());
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
		// The timer only exists once the detail request has answered
		if (time != null) {
			time.cancel();
		}
	}

	/**
	 * Shows the remaining bidding time split into days, hours, minutes and seconds across four
	 * labels.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tv_day.setText("0");
			tv_huor.setText("0");
			tv_minute.setText("0");
			tv_second.setText("0");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			int ss = 1000;
			int mi = ss * 60;
			int hh = mi * 60;
			int dd = hh * 24;
			// Each unit takes what remains after the larger ones, e.g. 90061000 ms gives 1 day,
			// leaving 3661000, 1 hour, leaving 61000, 1 minute and 1 second.
			long day = millisUntilFinished / dd;
			long hour = (millisUntilFinished - day * dd) / hh;
			long minute = (millisUntilFinished - day * dd - hour * hh) / mi;
			long second = (millisUntilFinished - day * dd - hour * hh - minute
					* mi)
					/ ss;
			tv_day.setText(String.valueOf(day));
			tv_huor.setText(String.valueOf(hour));
			tv_minute.setText(String.valueOf(minute));
			tv_second.setText(String.valueOf(second));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.linear_loanDetail:
			Intent intent = new Intent(getBaseContext(),
					LoanDetailActivity.class);
			intent.putExtra("BorrowInfo", bidDetaile.getBorrowDetailMap()
					.getBorrowInfo());
			intent.putExtra("IsHuiGou", IsHuiGou);
			startActivity(intent);

			break;
		case R.id.linear_guaranteeDetail:
			intent = new Intent(getBaseContext(), GuaranteeDetailActivity.class);
			intent.putExtra("Warrant",
					bidDetaile.getBorrowDetailMap().getWarrant());
			intent.putExtra("IsHuiGou", IsHuiGou);
			startActivity(intent);
			break;
		// The record screen gets the current borrow status from the loaded detail.
		case R.id.linear_investrecord:
			String BorrowStatus = bidDetaile.getBorrowDetailMap()
					.getBorrowStatus();
			intent = new Intent(getBaseContext(), InvestRecordActivity.class);
			intent.putExtra("BorrowStatus", BorrowStatus);
			startActivity(intent);
			break;
		case R.id.btn_onceBid:
			// Login and real-name state are read again at click time, so changes made in other
			// screens since onCreate are seen.
			SharedPreferences prefLoginMessage = getSharedPreferences(
					"LoginMessage", Context.MODE_PRIVATE);
			userId = prefLoginMessage.getString("userId", "");
			SharedPreferences preisRealName = getSharedPreferences(
					"isRealName", Context.MODE_PRIVATE);
			realName = preisRealName.getString("Realname", "");
			// No user id sends the user to login; a user without a stored real name gets the
			// verification dialog and the bid screen is not opened.
			if (userId.equalsIgnoreCase("")) {
				intent = new Intent(this, Login.class);
				startActivity(intent);
			} else {
				if (realName.equalsIgnoreCase("") || realName.equals(null)) {
					showCustomServiceAlert();
					break;
				}
				intent = new Intent(getBaseContext(), OnceBidActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SharedPreferences prefLoginMessage = getSharedPreferences(
				"LoginMessage", Context.MODE_PRIVATE);
		SharedPreferences prefBorrowMessage = getSharedPreferences(
				"BorrowMessage", Context.MODE_PRIVATE);
		userId = prefLoginMessage.getString("userId", "");
		borrowId = prefBorrowMessage.getString("borrowId", "");
	}

	/**
	 * Asks the user to complete real-name verification: confirm opens RealNameActivity and closes
	 * the dialog, cancel only closes it.
	 */
	public void showCustomServiceAlert() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// Shown before its window content is set, so the custom layout replaces the dialog's
		// default content.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_isrealname);
		TextView tv_Confirm = (TextView) window
				.findViewById(R.id.tv_Confirm);
		TextView tv_Cancle = (TextView) window.findViewById(R.id.tv_Cancle);
		tv_Confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(),
						RealNameActivity.class);
				startActivity(intent);
				dlg.cancel();
			}
		});
		tv_Cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is registered on each resume with the "ExitBidDetail" action.
		IntentFilter filter = new IntentFilter();
		filter.addAction("ExitBidDetail");
		registerReceiver(broadcastReceiver, filter);
	}

	/**
	 * Any "ExitBidDetail" broadcast finishes this screen.
	 */
	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {// 当他的广播者调用sendBroadcast时，
			// 此处重写的方法会自动回调，intent参数即为发送过来的信息。
			finish();
		}
	};
}
