/*
 * Shows one row per repaid borrow item (Page) with its title, repay period, actual and scheduled
 * repay dates, and the paid principal-interest and fee figures. It also shows a total computed
 * from those two figures. getView builds a new row from a fixed layout on every call and fills it
 * straight from the item, without reusing convertView.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.entityclass.mypayedborrow.Page;
import com.example.tools.NumberTransfer;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的借款 --借款项目
 */
public class PayedBorrowAdapter extends ArrayAdapter<Page> {

	/**
	 * Resource id passed to the constructor.
	 */
	private int resourceId;

	public PayedBorrowAdapter(Context context, int textViewResourceId,
			List<Page> objects) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Page root = getItem(position);
		// The layout is fixed here rather than taken from the constructor argument, and
		// convertView is not read.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.listview_payingborrowtwo_item, null);
		TextView tv_borrowTitle = (TextView) view
				.findViewById(R.id.tv_borrowTitle);// 借款标题
		TextView tv_totalRepayment = (TextView) view
				.findViewById(R.id.tv_totalRepayment);// 总额
		TextView tv_repayPeriod = (TextView) view
				.findViewById(R.id.tv_repayPeriod);// 应还期数
		TextView tv_realRepayDate = (TextView) view
				.findViewById(R.id.tv_realRepayDate);// 实际还款时间
		TextView tv_repayDate = (TextView) view
				.findViewById(R.id.tv_repayDate);// 已还时间
		TextView tv_hasPI = (TextView) view
				.findViewById(R.id.tv_hasPI);
		TextView tv_hasFI = (TextView) view
				.findViewById(R.id.tv_hasFI);

		tv_borrowTitle.setText(root.getBorrowTitle());
		tv_repayPeriod.setText(root.getRepayPeriod());
		tv_realRepayDate.setText(root.getRealRepayDate());
		tv_repayDate.setText(root.getRepayDate());
		// The paid principal-interest and fee are shown as raw text, while the total below is
		// formatted.
		tv_hasPI.setText(root.getHasPI());
		tv_hasFI.setText(root.getHasFI());
		// Total = hasPI + hasFI, parsed as decimals and then formatted. For example, "100.5" and
		// "2.25" give 102.75. A null amount throws NullPointerException, and non-numeric text
		// throws NumberFormatException.
		tv_totalRepayment
				.setText(NumberTransfer.NumberFormatTranferTwo(new BigDecimal(
						root.getHasPI()).add(
						new BigDecimal(root.getHasFI())).toPlainString()));
		return view;
	}

}
