/*
 * Shows one row per borrow still being repaid (Page), with its title, total amount, repay date,
 * outstanding principal-interest and repay period. getView inflates a new row from a fixed layout
 * on every call and copies the item's fields into its text views.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.entityclass.mypayingborrow.Page;

import java.util.List;

/**
 * 我的借款 --借款项目
 */
public class PayingBorrowAdapter extends ArrayAdapter<Page> {

	/**
	 * Resource id passed to the constructor.
	 */
	private int resourceId;

	public PayingBorrowAdapter(Context context, int textViewResourceId,
			List<Page> objects) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Page root = getItem(position);
		// A new view is built for every position, and convertView is not read.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.listview_payingborrow_item, null);
		TextView tv_borrowTitle = (TextView) view
				.findViewById(R.id.tv_borrowTitle);// 借款标题
		TextView tv_borrowAmount = (TextView) view
				.findViewById(R.id.tv_borrowAmount);// 借款金额
		TextView tv_repayDate = (TextView) view
				.findViewById(R.id.tv_repayDate);// 还款时间
		TextView tv_stillPI = (TextView) view
				.findViewById(R.id.tv_stillPI);// 待还本金
		TextView tv_repayPeriod = (TextView) view
				.findViewById(R.id.tv_repayPeriod);// 应还期数

		tv_borrowTitle.setText(root.getBorrowTitle());
		// The amount is joined between the "借款总额" label and the "元" suffix by string
		// concatenation, so a null amount shows as the text "null".
		tv_borrowAmount.setText("借款总额"+root.getBorrowAmount()+"元");
		tv_repayDate.setText(root.getRepayDate());
		// The outstanding principal-interest is set as given, without formatting.
		tv_stillPI.setText(root.getStillPI());
		tv_repayPeriod.setText(root.getRepayPeriod());
		return view;
	}

}
