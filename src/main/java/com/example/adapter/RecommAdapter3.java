/*
 * Fills a fragment_mybond_item_03 row for each Page with title, limit, debt sum, base price,
 * annual rate, assignee name and assign time. Debt sum, base price and rate go through
 * NumberTransfer.NumberFormatTranferTwo. The assign time is shortened by
 * DataStringTransfer.YMDHMSThransferYMDHM. Title, limit and assignee name are shown as given.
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

public class RecommAdapter3 extends ArrayAdapter<Page> {
	private List<Page> root;
	

	public RecommAdapter3(Context context, int resource, List<Page> objects) {
		super(context,resource,objects);
		// Holds the same list passed to the superclass. getView reads rows through getItem, not
		// through this field.
		this.root = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/** 获取相应的索引的项的数据 */
		final Page root = getItem(position);
		/** 设置进行填充的布局文件 */
		View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mybond_item_03, null);
		/** 进行相应的个人布局的填充 */
		TextView tv_borrowTitle = (TextView) v.findViewById(R.id.tv_borrowTitle);
		TextView tv_debtLimit = (TextView) v.findViewById(R.id.tv_debtLimit);
		TextView tv_debtSum = (TextView) v.findViewById(R.id.tv_debtSum);
		TextView tv_assignBasePrice = (TextView) v.findViewById(R.id.tv_assignBasePrice);
		TextView tv_assigneeName = (TextView) v.findViewById(R.id.tv_assigneeName);
		TextView tv_assignTime = (TextView) v.findViewById(R.id.tv_assignTime);
		TextView tv_annualRate = (TextView) v.findViewById(R.id.tv_annualRate1);
		
		/** 进行相应的参数的设置  数据已经进行了格式化处理*/
		tv_borrowTitle.setText(root.getBorrowTitle());
		tv_debtSum.setText(NumberTransfer.NumberFormatTranferTwo(root.getDebtSum()));
		tv_debtLimit.setText(root.getDebtLimit());
		tv_assignBasePrice.setText(NumberTransfer.NumberFormatTranferTwo(root.getAssignBasePrice()));
		// The percent sign is appended after formatting, so the rate shows with a trailing %.
		tv_annualRate.setText(NumberTransfer.NumberFormatTranferTwo(root.getAnnualRate()) + "%");
		
		tv_assigneeName.setText(root.getAssigneeName());
		// Only the assign time is converted. The other text fields are set directly from the Page
		// getters.
		tv_assignTime.setText(DataStringTransfer.YMDHMSThransferYMDHM(root.getAssignTime()));
		
		return v;
	}
	
}
