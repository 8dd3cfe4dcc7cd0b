/*
 * Shows one row per received-payment Detail, with its repay date, whether it covered principal or
 * only interest, and the amount received. getView reuses a recycled row when one is passed in, and
 * otherwise inflates the constructor's layout and stores a ViewHolder as its tag. Every field is
 * set on each call, so a reused row never shows the previous item's values.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.entityclass.queryBorrowRecycledInfo.Detail;
import com.example.tools.NumberTransfer;

import java.util.List;

public class ReceivedPaymentsAdapter extends ArrayAdapter<Detail>
{
	/**
	 * Layout used for every newly inflated row.
	 */
	private int resourceId;

	public ReceivedPaymentsAdapter(Context context, int textViewResourceId,
			List<Detail> objects)
	{
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Detail receivedpayments = getItem(position);
		View view;
		ViewHolder viewHolder;
		// With no recycled view, a new row is inflated and its views are cached in the tag.
		// Otherwise the old row and its holder are reused.
		if (convertView == null)
		{
			view = LayoutInflater.from(getContext()).inflate(resourceId, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_repayDate = (TextView) view
					.findViewById(R.id.tv_repayDate);
			viewHolder.tv_received_payments_kind = (TextView) view
					.findViewById(R.id.tv_payments_kind);
			viewHolder.tv_received_payments_havePayMoney = (TextView) view
					.findViewById(R.id.tv_payments_havePayMoney);
			view.setTag(viewHolder);
		} else
		{
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.tv_repayDate.setText(receivedpayments.getRepayDate());
		// Only the exact string "0" (case-sensitive) counts as interest only, and anything else
		// shows principal plus interest. A null value throws NullPointerException.
		if (receivedpayments.getRecivedPrincipal().equals("0"))
		{
			viewHolder.tv_received_payments_kind.setText("利息");
		} else
		{
			viewHolder.tv_received_payments_kind.setText("本息");
		}
		// The amount is the float sum of the parsed principal and interest. For example, "10.5"
		// and "2.25" give 12.75, which goes to the formatter as "12.75". Non-numeric text throws
		// NumberFormatException.
		if (Float.parseFloat(receivedpayments.getHasPrincipal())
				+ Float.parseFloat(receivedpayments.getHasInterest()) < 1.0f)
		{
			viewHolder.tv_received_payments_havePayMoney.setText(NumberTransfer
					.NumberFormatTranferTwo(String.valueOf(Float
							.parseFloat(receivedpayments.getHasPrincipal())
							+ Float.parseFloat(receivedpayments
									.getHasInterest()))));
		} else
		{
			viewHolder.tv_received_payments_havePayMoney.setText(NumberTransfer
					.NumberFormatTranferTwo(String.valueOf(Float
							.parseFloat(receivedpayments.getHasPrincipal())
							+ Float.parseFloat(receivedpayments
									.getHasInterest()))));
		}

		return view;
	}

	/**
	 * Views of one row, cached as the row's tag for reuse.
	 */
	class ViewHolder
	{
		TextView tv_repayDate;
		TextView tv_received_payments_kind;
		TextView tv_received_payments_havePayMoney;
	}

}
