/*
 * Shows one repayment-schedule row per Details entry, inflating a fresh view on every call. The
 * row shows the repay date, a kind label, the amount due and the amount paid. Due is principal
 * plus interest, and paid is paid principal plus paid interest; both sums are parsed as doubles
 * and formatted by NumberTransfer. All four amount fields must be numeric strings, or
 * Double.parseDouble throws.
 */
package com.example.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.entityclass.queryBorrowRecycleInfo.Details;
import com.example.tools.NumberTransfer;

import java.util.List;

/**
 * Rows are built only from the Details list given to the constructor.
 */
public class PayPaymentsAdapter extends ArrayAdapter<Details> {
	private int resourceId;

	public PayPaymentsAdapter(Context context, int resource,
			List<Details> objects) {
		super(context, resource, objects);
		// 把布局存下来
		resourceId = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Details details = getItem(position);
		// No view is reused, so every row is built from scratch.
		View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
		// 获取控件
		TextView tv_received_payments_time1 = (TextView) view
				.findViewById(R.id.tv_received_payments_time1);// 还款时间
		TextView tv_received_payments_kind1 = (TextView) view
				.findViewById(R.id.tv_received_payments_kind1);// 本息
		TextView tv_received_payments_payMoney1 = (TextView) view
				.findViewById(R.id.tv_received_payments_payMoney1);// 应付金额
		TextView tv_received_payments_havePayMoney1 = (TextView) view
				.findViewById(R.id.tv_received_payments_havePayMoney1);// 已付金额
		// 时间
		tv_received_payments_time1.setText(details.getRepayDate());
		// 类型：利息或本息
		if (details.getRecivedPrincipal().equals("0")) {
			// Only the exact string "0" selects the interest-only label; "0.00" does not match and
			// shows principal plus interest.
			tv_received_payments_kind1.setText("利息");
		} else {
			tv_received_payments_kind1.setText("本息");
		}
		// 应付金额
		Log.i("MyTest", "应还金额"+ (Double.parseDouble(details.getRecivedPrincipal()) + Double.parseDouble(details.getRecivedInterest())));
		// For example, a principal of "1000" and interest of "12.5" sum to 1012.5, which is passed
		// as "1012.5" to the formatter.
		tv_received_payments_payMoney1.setText(NumberTransfer.NumberFormatTranferTwo(String.valueOf(Double.parseDouble(details.getRecivedPrincipal()) + Double.parseDouble(details.getRecivedInterest()))));
		// 已付金额
		Log.i("MyTest", "已还金额"+ (Double.parseDouble(details.getHasPrincipal()) + Double.parseDouble(details.getHasInterest())));
		
		// The paid amount is summed the same way from the paid principal and the paid interest.
		tv_received_payments_havePayMoney1.setText(NumberTransfer.NumberFormatTranferTwo(String.valueOf(Double.parseDouble(details.getHasPrincipal()) + Double.parseDouble(details.getHasInterest()))));
	
		Log.i("MyTest","test"+NumberTransfer.NumberFormatTranferTwo("0.885"));
		return view;
	}

}
