/*
 * Lists commission Pages, each showing the handled sum and record time, through a view holder.
 * Recycled rows skip inflation and view lookups. Count, item and id all come from the supplied
 * list, and the position is used as the id.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.entityclass.mycommission.Page;
import com.example.tools.DataStringTransfer;
import com.example.tools.NumberTransfer;

import java.util.List;

public class YongJinAdapter extends BaseAdapter{
	private Context context;
	private List<Page> pages;
	private int resouces;
	
	/**
	 * Stores the given list itself. Later changes to it show after notifyDataSetChanged.
	 */
	public  YongJinAdapter (Context context,int resouces,List<Page> pages){
		this.pages=pages;
		this.context=context;
		this.resouces=resouces;
	}
	
	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object getItem(int position) {
		return pages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		// A row is inflated only when there is no recycled view. Otherwise the holder is taken
		// from the tag. Both fields are overwritten every time, so no value from an earlier row
		// remains.
		if(convertView==null){
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(resouces,null);
			holderView.tv_handleSum = (TextView) convertView.findViewById(R.id.tv_handleSum);
			holderView.tv_recordTime = (TextView) convertView.findViewById(R.id.tv_recordTime);
			convertView.setTag(holderView);
		}else {
			holderView = (HolderView) convertView.getTag();
		}
		// The handled sum is converted with String.valueOf and then formatted by
		// NumberTransfer.NumberFormatTranferTwo.
		holderView.tv_handleSum.setText(NumberTransfer.NumberFormatTranferTwo(String.valueOf(pages.get(position).getHandleSum())));
		holderView.tv_recordTime.setText(DataStringTransfer.YMDHMSThransferYMDHM(pages.get(position).getRecordTime()));
		return convertView;
	}

	/**
	 * Caches the two text views of one row and is stored as the row's tag.
	 */
	public class HolderView{
		TextView tv_handleSum;
		TextView tv_recordTime;
	}
}
