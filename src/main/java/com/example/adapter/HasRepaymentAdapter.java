/*
 * Lists repaid principal-and-interest records. Each row shows a record's borrow title, its repaid
 * amount, and its real repay date split into a year-month label and a day label.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.entityclass.hasrepayment.Page;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 类名:HasRepaymentAdapter 功能:我的账户--已回款本金利息
 */
public class HasRepaymentAdapter extends ArrayAdapter<Page> {
	private List<Page> pages;
	/**
	 * Overwritten with the current item on each getView call and only used within that call.
	 */
	private Page page;

	public HasRepaymentAdapter(Context context, int resource, List<Page> pages) {
		super(context, resource, pages);
		this.pages = pages;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		page = getItem(position);
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.account_paymentpay_item, null);
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.linear_background);
		TextView tv_yearMonth = (TextView) view
				.findViewById(R.id.tv_yearMonth);
		TextView tv_borrowTitle = (TextView) view
				.findViewById(R.id.tv_borrowTitle);
		TextView tv_day = (TextView) view.findViewById(R.id.tv_day);
		TextView tv_hasPrincipalInterest = (TextView) view
				.findViewById(R.id.tv_hasPrincipalInterest);

		// The date string must be in yyyy-MM-dd form. It is parsed once and reformatted twice,
		// into year-month text and day text. If parsing fails, only the trace is printed and both
		// labels keep their layout text.
		String repayDate = page.getRealRepayDate();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	        Date date = sdf.parse(repayDate);
	        sdf = new SimpleDateFormat("yyyy年MM月");
	        String yearAndMonth = sdf.format(date);
	        tv_yearMonth.setText(yearAndMonth);
	        sdf = new SimpleDateFormat("dd日");
	        String day = sdf.format(date);
	        tv_day.setText(day);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		tv_borrowTitle.setText(page.getBorrowTitle());
		// String.valueOf turns the amount into text with no number formatting.
		tv_hasPrincipalInterest.setText(String.valueOf(page
				.getHasPrincipalInterest()));
		return view;
	}
}
