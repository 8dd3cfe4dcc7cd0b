/*
 * Displays a list of bank-name strings, one TextView row per item, inflating a new row from
 * listview_bankname_item on every getView call without reusing convertView.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brabeza.mobile.app.R;

import java.util.List;

/**
 * 类名:BankNameAdapter
 * 功能:注册--选择银行卡 添加银行名称数据
 */
public class BankNameAdapter extends ArrayAdapter<String> {
	private List<String> bankName;

	public BankNameAdapter(Context context, int resource, List<String> bankName) {
		super(context, resource, bankName);
		this.bankName = bankName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The local bankName is the item at this position and hides the field of the same name.
		String bankName = getItem(position);
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.listview_bankname_item, null);
		TextView tv_bankname = (TextView) view
				.findViewById(R.id.tv_bankname);
		tv_bankname.setText(bankName);

		return view;
	}

}
