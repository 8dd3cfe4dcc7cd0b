/*
 * Lists the user's debt holdings (Page) with title, term, amount, received interest, remaining
 * term, next repayment date and annual rate, plus one of two action icons per row. Tapping the
 * transfer icon opens ZhuanRangInit with the item's investId. Tapping the revoke icon stores its
 * debtId in deid and opens a confirm dialog. Confirming posts a revoke request, broadcasts
 * "ExitApp", notifies the adapter and ends the refresh on the FrgOne and FrgTwo lists. The request
 * runs asynchronously, and its reply code is shown in a toast.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.account.ZhuanRangInit;
import com.example.account.fragment.FrgOne;
import com.example.account.fragment.FrgTwo;
import com.example.entityclass.DemoBean.MyDebt01;
import com.example.entityclass.DemoBean.Page;
import com.example.entityclass.DemochehuiBean.RevokeCreditAssignment;
import com.example.tools.DataStringTransfer;
import com.example.tools.NumberTransfer;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的债权
 */
public class RecommAdapter1 extends ArrayAdapter<Page> {

	private int resourceId;
	private String userId;
	private AsyncHttpClient client;
	private RevokeCreditAssignment revokeCreditAssignment;
	/**
	 * Static, so it is shared by every instance and holds the investId of the last transfer icon
	 * tapped in any of them.
	 */
	public static String invsid;

	/**
	 * Declared holder of a MyDebt01 bean.
	 */
	private MyDebt01 bean;
	private List<Page> pageinit = new ArrayList<Page>();

	public RecommAdapter1(Context context, int textViewResourceId,
			List<Page> objects) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
	}

	/**
	 * debtId of the last revoke icon tapped. The dialog's confirm button reads it at click time,
	 * so it acts on whichever row was tapped most recently.
	 */
	private String deid;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Page root = getItem(position);

		// Each row is inflated fresh from the constructor's layout, and convertView is not read.
		View view = LayoutInflater.from(getContext()).inflate(resourceId, null);

		TextView tv_borrowTitle = (TextView) view
				.findViewById(R.id.tv_borrowTitle);// 标题
		TextView tv_deadline = (TextView) view.findViewById(R.id.tv_deadline);// 期限
		TextView tv_realAmount = (TextView) view
				.findViewById(R.id.tv_realAmount);// 债权金额
		TextView tv_recievedliyi = (TextView) view
				.findViewById(R.id.tv_recievedliyi);// 已收利息
		TextView tv_remainBorrowLimit = (TextView) view
				.findViewById(R.id.tv_remainBorrowLimit);// 剩余期限
		TextView tv_nextRemainDay = (TextView) view
				.findViewById(R.id.tv_nextRemainDay);// 下个还款日期
		TextView tv_annualRate = (TextView) view
				.findViewById(R.id.tv_annualRate1);// 年利率
		final ImageView tv_debtStatus = (ImageView) view
				.findViewById(R.id.tv_debtStatus);// 不可转状态
		final ImageView tv_debtStatus2 = (ImageView) view
				.findViewById(R.id.tv_debtStatus2);// 可转状态

		tv_borrowTitle.setText(root.getBorrowTitle());
		// The term is shown with the "个月" unit appended.
		tv_deadline.setText(root.getDeadline() + "个月");
		String realAmount = root.getRealAmount();
		tv_realAmount.setText(NumberTransfer.NumberFormatTranferTwo(realAmount));
		tv_remainBorrowLimit.setText(root.getRemainBorrowLimit());
		tv_nextRemainDay.setText(DataStringTransfer.YMDHMSThransferYMD(root
				.getNextRemainDay()));
		tv_annualRate.setText(NumberTransfer.NumberFormatTranferTwo(root
				.getAnnualRate()) + "%");
		// Received interest is recievedPI minus hasPI minus realAmount, computed as doubles. For
		// example, 1100, 50 and 1000 give 50.0, which is passed on as "50.0". A null or
		// non-numeric value throws.
		tv_recievedliyi.setText(NumberTransfer.NumberFormatTranferTwo(String
				.valueOf(Double.parseDouble(root.getRecievedPI())
						- Double.parseDouble(root.getHasPI())
						- Double.parseDouble(root.getRealAmount()))));
		// debtStatus "1" shows the revoke icon, any other value the transfer icon
		if (root.getDebtStatus() != null) {
			// When debtStatus is null, neither icon's visibility is changed, so both keep their
			// layout defaults.
			if (root.getDebtStatus().equals("1")) {
				tv_debtStatus.setVisibility(View.VISIBLE);
				tv_debtStatus2.setVisibility(View.GONE);
			} else {
				tv_debtStatus.setVisibility(View.GONE);
				tv_debtStatus2.setVisibility(View.VISIBLE);
			}
		}
		// the word over each icon shows and hides with it
		((View) tv_debtStatus.getParent()).setVisibility(tv_debtStatus.getVisibility());
		((View) tv_debtStatus2.getParent()).setVisibility(tv_debtStatus2.getVisibility());
		// The listener captures this row's item, so a tap always sends the investId of the row it
		// belongs to.
		tv_debtStatus2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				invsid = root.getInvestId();
				Intent intent = new Intent();
				intent.setClass(getContext(), ZhuanRangInit.class);
				intent.putExtra("investId", invsid);
				getContext().startActivity(intent);
			}
		});
		// Records the row's debtId before opening the dialog, because the confirm handler reads
		// deid and not the row.
		tv_debtStatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				deid = root.getDebtId();
				Log.i("liTest", deid);
				showCustomServiceAlert();
			}
		});

		return view;
	}

	/**
	 * Loads the URL table from the urls.xml asset before reading the revoke address. An
	 * IOException is only printed, and the post still goes out. A new AsyncHttpClient replaces the
	 * field on each call.
	 */
	private void initdelete(String deid) {
		try {
			Urls.parse(getContext().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		client = new AsyncHttpClient();
		RequestParams params2 = new RequestParams();
		try {
			params2.put("debtId", deid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.post(Urls.getRevokeCreditAssignment(), params2,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					// The body is parsed as RevokeCreditAssignment and its code picks the toast:
					// 0000 success, 0001 empty debt id, 0002 failure, 9999 server error. Any other
					// code shows nothing.
					@Override
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						revokeCreditAssignment = JSON.parseObject(arg1,
								RevokeCreditAssignment.class);
						if ("0000".equals(revokeCreditAssignment.getCode())) {
							Toast.makeText(getContext(), "撤回成功", Toast.LENGTH_SHORT).show();
						} else if ("0001".equals(revokeCreditAssignment
								.getCode())) {
							Toast.makeText(getContext(), "债权ID不能为空", Toast.LENGTH_SHORT).show();
						} else if ("0002".equals(revokeCreditAssignment
								.getCode())) {
							Toast.makeText(getContext(), "撤回失败", Toast.LENGTH_SHORT).show();
						} else if ("9999".equals(revokeCreditAssignment
								.getCode())) {
							Toast.makeText(getContext(), "服务器出错", Toast.LENGTH_SHORT).show();
						}
					}

				});
	}

	/**
	 * Shows a confirm dialog for revoking the debt stored in deid, using the dialog_chehui layout.
	 */
	public void showCustomServiceAlert() {

		final AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
		// show() runs before the content is replaced, because AlertDialog installs its own layout
		// when first shown and would otherwise cover dialog_chehui.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_chehui);
		TextView btntrue = (TextView) window.findViewById(R.id.tv_true);
		TextView btncancel = (TextView) window.findViewById(R.id.tv_Cancle);
		btntrue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// initdelete only starts the request, so the broadcast, notifyDataSetChanged and
				// both refresh completions run before the server replies.
				initdelete(deid);
				myExit();
				notifyDataSetChanged();
				FrgOne.iv_zhuanrang.onRefreshComplete();
				FrgTwo.iv_zhuanrang.onRefreshComplete();

				dlg.cancel();
			}
		});

		btncancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});
	}

	/**
	 * Sends a broadcast with action "ExitApp" to whichever receivers listen for it, without
	 * waiting for them.
	 */
	protected void myExit() {
		Intent intent = new Intent();
		intent.setAction("ExitApp");
		getContext().sendBroadcast(intent);

	}
}
