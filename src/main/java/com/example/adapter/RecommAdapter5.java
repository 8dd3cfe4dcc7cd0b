/*
 * Fills a fragment_mybond_item_05 row for each Page with title, limit, debt sum, base price,
 * annual rate and assign time. Amounts and rate are formatted by
 * NumberTransfer.NumberFormatTranferTwo, and the time is shortened by
 * DataStringTransfer.YMDHMSThransferYMDHM.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.entityclass.DemoBean.Page;
import com.example.tools.DataStringTransfer;
import com.example.tools.NumberTransfer;

import java.util.List;

public class RecommAdapter5 extends ArrayAdapter<Page> {
	private List<Page> root;

	public RecommAdapter5(Context context, int resource, List<Page> objects) {
		super(context,resource,objects);
		// Holds the same list given to the superclass. getView reads rows through getItem instead.
		this.root = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/** 获取相应索引的数据 */
		final Page root = getItem(position);
		/** 进行布局的填充 */
		View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mybond_item_05, null);
		TextView tv_borrowTitle = (TextView) v.findViewById(R.id.tv_borrowTitle);
		TextView tv_debtLimit = (TextView) v.findViewById(R.id.tv_debtLimit);
		TextView tv_debtSum = (TextView) v.findViewById(R.id.tv_debtSum);
		TextView tv_assignBasePrice = (TextView) v.findViewById(R.id.tv_assignBasePrice);
		TextView tv_assignTime = (TextView) v.findViewById(R.id.tv_assignTime);
		TextView tv_annualRate = (TextView) v.findViewById(R.id.tv_annualRate1);
		
		/**进行相应的数据的填充  */
		tv_borrowTitle.setText(root.getBorrowTitle());
		tv_debtSum.setText(NumberTransfer.NumberFormatTranferTwo(root.getDebtSum()));
		tv_debtLimit.setText(root.getDebtLimit());
		tv_assignBasePrice.setText(NumberTransfer.NumberFormatTranferTwo(root.getAssignBasePrice()));
		// The percent sign is added after formatting, so the rate shows with a trailing %.
		tv_annualRate.setText(NumberTransfer.NumberFormatTranferTwo(root.getAnnualRate()) + "%");
		tv_assignTime.setText(DataStringTransfer.YMDHMSThransferYMDHM(root.getAssignTime()));
		
		return v;
	}
	
}
