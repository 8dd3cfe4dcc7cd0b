/*
 * Renders each Page as a row with title, debt sum, limit, base price, annual rate and a
 * remaining-time countdown, and lets the user revoke that row's assignment. Tapping a row's revoke
 * view stores that row's id in deid and opens a confirm dialog. Confirming posts the id to the
 * revoke endpoint, broadcasts ExitApp, calls notifyDataSetChanged, ends the refresh on
 * FrgTwo.iv_zhuanrang and closes the dialog. The post is asynchronous, so those steps run before
 * the server replies. The reply only produces a toast chosen by its code.
 */
package com.example.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.account.fragment.FrgTwo;
import com.example.entityclass.DemoBean.MyDebt01;
import com.example.entityclass.DemoBean.Page;
import com.example.entityclass.DemochehuiBean.RevokeCreditAssignment;
import com.example.tools.NumberTransfer;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecommAdapter2 extends ArrayAdapter<Page> {
	private RecommAdapter2 rAdapter;
	private List<Page> pageinit = new ArrayList<Page>();
	private int resourceId;
	private List<Page> root;
	/* 访问网络进行异步访问 */
	private AsyncHttpClient client;
	private MyDebt01 bean;
	private String userId;
	/**
	 * Id of the row whose revoke view was tapped most recently. It is shared by all rows, so the
	 * dialog acts on the latest tap.
	 */
	private String deid;
	/**
	 * Holds the last parsed revoke response. It is overwritten on each reply.
	 */
	private RevokeCreditAssignment revokeCreditAssignment;

	/**
	 * Keeps the layout resource id, which getView inflates for every row.
	 */
	public RecommAdapter2(Context context, int resource, List<Page> objects) {
		super(context, resource, objects);
		this.resourceId = resource;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Page root = getItem(position); // 获取当前项的实例
		// Inflates a new row on every call and ignores convertView, so no row view is reused.
		View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
		TextView tv_borrowTitle = (TextView) view
				.findViewById(R.id.tv_borrowTitle);
		TextView tv_debtSum = (TextView) view.findViewById(R.id.tv_debtSum);
		TextView tv_debtLimit = (TextView) view.findViewById(R.id.tv_debtLimit);
		TextView tv_assignBasePrice = (TextView) view
				.findViewById(R.id.tv_assignBasePrice);
		TextView tv_remainAssignTime = (TextView) view
				.findViewById(R.id.tv_remainAssignTime);
		TextView iv_zhuangrangtu = (TextView) view
				.findViewById(R.id.iv_zhuangrangtu);// 转让
		TextView tv_annualRate = (TextView) view
				.findViewById(R.id.tv_annualRate1);

		tv_borrowTitle.setText(root.getBorrowTitle());
		tv_debtSum.setText(NumberTransfer.NumberFormatTranferTwo(root
				.getDebtSum()));
		tv_debtLimit.setText(root.getDebtLimit());
		tv_assignBasePrice.setText(NumberTransfer
				.NumberFormatTranferTwo(root.getAssignBasePrice()));
		tv_annualRate.setText(NumberTransfer.NumberFormatTranferTwo(root
				.getAnnualRate()) + "%");

		Log.i("MMTest", "剩余时间" + root.getRemainTime());

		/** 求出相应的时间 */
		long remainTime = Integer.valueOf(root.getRemainTime()) * 1000L;

		// Unit sizes in milliseconds. The day size is 86,400,000, which still fits in an int.
		int days = 1000 * 60 * 60 * 24;
		int hours = 1000 * 60 * 60;
		int minutes = 1000 * 60;
		int seconds = 1000;

		// Each unit takes what is left after the larger units. For 90061 seconds, remainTime is
		// 90,061,000 ms, which gives dd=1, hh=1, mm=1 and ss=1, and the view shows 1天1小时1分.
		long dd = (remainTime / days);
		long hh = (remainTime - dd * days) / hours;
		long mm = (remainTime - dd * days - hh * hours) / minutes;
		long ss = (remainTime - dd * days - hh * hours - mm * minutes) / seconds;

		// 把相应的时间设置到对应的TextView 上
		tv_remainAssignTime.setText(dd + "天" + hh + "小时" + mm + "分");

		// The listener captures this position's final root, so each row reports its own id.
		iv_zhuangrangtu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// deid must be set before the dialog opens, because the confirm handler reads it
				// later.
				deid = root.getId();
				showCustomServiceAlert();

			}
		});

		return view;
	}

	/***
	 * 撤回债权转让 解析相关的xml文件获取地址
	 * 
	 * @param dgid
	 *            被转债权id
	 */
	private void initdelete(final String dgid) {

		// 查找xml文件
		try {
			// Loads endpoint addresses from the urls.xml asset before getRevokeCreditAssignment is
			// read. A read failure is only printed, and the post still goes ahead.
			Urls.parse(getContext().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// A new client is created for each revoke and kept in the field.
		client = new AsyncHttpClient();

		// 设置需要传入的参数
		RequestParams rp = new RequestParams();
		// The server receives the row id under the key debtId.
		rp.put("debtId", dgid);

		client.post(Urls.getRevokeCreditAssignment(), rp,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onSuccess(int arg0, String arg1) {

						super.onSuccess(arg0, arg1);

						// 解析json 数据
						revokeCreditAssignment = JSON.parseObject(arg1,
								RevokeCreditAssignment.class);

						// The constant is on the left, so a null code matches nothing instead of
						// throwing. Codes other than these four show no toast.
						if ("0000".equals(revokeCreditAssignment.getCode())) {
							Toast.makeText(getContext(), "撤回成功", Toast.LENGTH_SHORT)
									.show();
						} else if ("0001".equals(revokeCreditAssignment
								.getCode())) {
							Toast.makeText(getContext(), "债权ID不能为空",
									Toast.LENGTH_SHORT).show();

						} else if ("0002".equals(revokeCreditAssignment
								.getCode())) {
							Toast.makeText(getContext(), "撤回失败",
									Toast.LENGTH_SHORT).show();

						} else if ("9999".equals(revokeCreditAssignment
								.getCode())) {
							Toast.makeText(getContext(), "服务器出错",
									Toast.LENGTH_SHORT).show();

						}

					}

				});
	}

	/***
	 * 撤回确认提示
	 */
	private void showCustomServiceAlert() {

		// The dialog is shown first and its window content is then replaced with dialog_chehui, so
		// both buttons are looked up on the window.
		final AlertDialog dlg = new AlertDialog.Builder(getContext()).create();

		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,dialog_chehui.xml文件中定义view内容
		window.setContentView(R.layout.dialog_chehui);
		TextView tv_true = (TextView) window.findViewById(R.id.tv_true);
		TextView tv_Cancle = (TextView) window.findViewById(R.id.tv_Cancle);

		// 为"取消"按钮设置点击事件
		tv_Cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Cancel closes the dialog without sending any request.
				dlg.cancel();

			}
		});

		// 为"确认"按钮设置点击事件
		tv_true.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 撤回当前的债权
				initdelete(deid);

				// Runs right after the post is queued, without waiting for the revoke result.
				myExit();
				notifyDataSetChanged();
				// Reads a static field on FrgTwo, which must be non-null when confirm is tapped.
				FrgTwo.iv_zhuanrang.onRefreshComplete();
				dlg.cancel();
			}
		});

	}

	/**
	 * 发送ExitApp广播
	 */
	protected void myExit() {
		// Sends an implicit broadcast with only the action ExitApp and no extras. Any receiver
		// registered for that action gets it.
		Intent intent = new Intent();
		intent.setAction("ExitApp");
		getContext().sendBroadcast(intent);
	}

}
