/*
 * Fills a fragment_mybond_item_04 row for each Page with title, debt sum, base price, limit and a
 * status label. The status view first gets the raw status string. Statuses 4 to 7 then replace it
 * with a fixed label, and any other value stays as the raw text.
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
import com.example.tools.NumberTransfer;

import java.util.List;

public class RecommAdapter4 extends ArrayAdapter<Page> {
	private List<Page> root;


	public RecommAdapter4(Context context, int resource, List<Page> objects) {
		super(context,resource,objects);
		// Holds the same list passed to the superclass. Rows are read through getItem.
		this.root = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/** 获取对应的索引的数据 */
		final Page root = getItem(position);
		/** 进行填充对应的布局文件 */
		View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mybond_item_04, null);
		/** 进行相应的数据的填充 */
		TextView tv_borrowTitle = (TextView) v.findViewById(R.id.tv_borrowTitle);
		TextView tv_debtSum = (TextView) v.findViewById(R.id.tv_debtSum);
		TextView tv_assignBasePrice = (TextView) v.findViewById(R.id.tv_assignBasePrice);
		TextView tv_debtLimit = (TextView) v.findViewById(R.id.tv_debtLimit);
		TextView tv_debtStatus = (TextView) v.findViewById(R.id.tv_debtStatus);
		/**进行相应的数据的填充 */
		tv_borrowTitle.setText(root.getBorrowTitle());
		tv_debtSum.setText(NumberTransfer.NumberFormatTranferTwo(root.getDebtSum()));
		tv_assignBasePrice.setText(NumberTransfer.NumberFormatTranferTwo(root.getAssignBasePrice()));
		tv_debtLimit.setText(root.getDebtLimit());
		// The raw status is the text that remains for any code outside 4 to 7.
		tv_debtStatus.setText(root.getDebtStatus());
		// getDebtStatus must parse as an int. A non-numeric value throws NumberFormatException
		// here, after the raw text is already set. Each branch parses the string again.
		if (Integer.parseInt(root.getDebtStatus()) == 4) {
			tv_debtStatus.setText("过期");
		} else if ((Integer.parseInt(root.getDebtStatus()) == 5)) {
			tv_debtStatus.setText("撤销");
		} else if ((Integer.parseInt(root.getDebtStatus()) == 6)) {
			tv_debtStatus.setText("审核失败");
		} else if ((Integer.parseInt(root.getDebtStatus()) == 7)) {
			tv_debtStatus.setText("提前还款");
		}
		return v;	
	}
	
}
