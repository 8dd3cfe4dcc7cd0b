/*
 * Renders referral reward Pages as rows of username, formatted total amount and creation date.
 * createTime is parsed and reformatted with yyyy-MM-dd. Parsing reads only a leading date, so any
 * time part is dropped.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.entityclass.recomm.Page;
import com.example.tools.NumberTransfer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**推荐奖励适配器 */
public class TuijianAdapter extends ArrayAdapter<Page>{
	/**
	 * Holds the last parsed date across getView calls. If a parse fails, the date from an earlier
	 * row stays in this field.
	 */
	private Date date;
	private List<Page> Bean;

	public TuijianAdapter(Context context, int resource,List<Page> objects) {
		super(context, resource,objects);
		this.Bean = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This local variable shadows the Bean list field. Only the item at this position is used.
		Page Bean = getItem(position);
		// A new row is inflated on every call, and convertView is not reused.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.tuijian_item1, null);
		String time = Bean .getCreateTime();
		SimpleDateFormat sdfmt=new SimpleDateFormat("yyyy-MM-dd");
		try {
			date=sdfmt.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String timetwo = sdfmt.format(date);
		
		TextView tv_username = (TextView) v.findViewById(R.id.tv_username);
		TextView tv_totalAmount = (TextView) v.findViewById(R.id.tv_totalAmount);
		TextView tv_createTime = (TextView) v.findViewById(R.id.tv_createTime);
		
		tv_username.setText((Bean.getUsername()));//姓名
		// The numeric total is turned into a string with String.valueOf before it is formatted.
		tv_totalAmount.setText(NumberTransfer.NumberFormatTranferTwo((String.valueOf(Bean.getTotalAmount()))));//奖励额
		tv_createTime.setText(timetwo);   //日期
		
		return v;
	}
	
}
