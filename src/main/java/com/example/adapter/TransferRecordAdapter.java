/*
 * Shows deal records as rows of fund mode, signed amount, full timestamp and plain-text remarks,
 * grouped under a year-and-month header. The header view linear_NYR is hidden when the previous
 * record has the same year-and-month text, ignoring case, so only the first row of each run shows
 * it. Each call inflates a fresh row and keeps its views in a Holder set as the row's tag.
 */
package com.example.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.entityclass.dealrecords.DealRecordsModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransferRecordAdapter extends ArrayAdapter<DealRecordsModel>{
	/**
	 * The same list given to the superclass. It is kept so getView can compare a record with its
	 * neighbour by index.
	 */
	private List<DealRecordsModel> dealRecordsModels;
	/**
	 * Rewritten on every getView call. It holds the record for the row currently being built.
	 */
	private DealRecordsModel dealRecordsModel;
	private Context context;
	
	public TransferRecordAdapter(Context context, int resource, List<DealRecordsModel> objects) {
		super(context, resource, objects);
		this.dealRecordsModels=objects;
		this.context=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		dealRecordsModel = this.getItem(position);
		
		// 每次都重新填充布局,不复用旧的视图
		if (0 == 0) {
			// Every call inflates a new row, so linear_NYR starts in its layout state and is
			// hidden below only when needed.
			convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.transferrecord_item, null);
			holder=new Holder();
			holder.linear_NYR=(LinearLayout) convertView.findViewById(R.id.linear_NYR);
			holder.tv_yearAndMonth=(TextView) convertView.findViewById(R.id.tv_yearAndMonth);
			holder.tv_fundMode=(TextView) convertView.findViewById(R.id.tv_fundMode);
			holder.tv_income=(TextView) convertView.findViewById(R.id.tv_income);
			holder.tv_recordTime=(TextView) convertView.findViewById(R.id.tv_recordTime);
			holder.tv_remarks=(TextView) convertView.findViewById(R.id.tv_remarks);
			convertView.setTag(holder);
		}else{
			holder =(Holder) convertView.getTag();
		}
		
		// Position 0 always keeps its header. For year-and-month values A, A, B, row 0 shows the
		// header, row 1 hides it and row 2 shows it again.
		if (position>0 && dealRecordsModels.get(position-1).getYearAndMonth().equalsIgnoreCase(dealRecordsModels.get(position).getYearAndMonth())) {
			holder.linear_NYR.setVisibility(View.GONE);
		}
		
		// The trailing .0 in the pattern is matched literally. Reformatting with the second
		// pattern drops it.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
		Date date = null;
		try {
			date = sdf.parse(dealRecordsModel.getRecordTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		SimpleDateFormat sdfFmt= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time=sdfFmt.format(date);
		
		// If income is "0", the spending is shown with a minus and 元. Otherwise, if spending is
		// "0", the income is shown with a plus. If neither is "0", tv_income keeps its layout
		// text.
		if (dealRecordsModel.getIncome().equalsIgnoreCase("0")) {
			holder.tv_income.setText("-"+dealRecordsModel.getSpending()+"元");
		}else if (dealRecordsModel.getSpending().equalsIgnoreCase("0")) {
			holder.tv_income.setText("+"+dealRecordsModel.getIncome()+"元");
		}
		
		holder.tv_yearAndMonth.setText(dealRecordsModel.getYearAndMonth());
		holder.tv_fundMode.setText(dealRecordsModel.getFundMode());
		holder.tv_recordTime.setText(time);
		// Remarks may carry HTML. Html.fromHtml parses it and toString keeps only the plain text.
		holder.tv_remarks.setText(Html.fromHtml(dealRecordsModel.getRemarks()).toString());
		
		return convertView;
	}

	/**
	 * Holds the views of one inflated row and is stored as that row's tag.
	 */
	class Holder{
		public LinearLayout linear_NYR;
		public TextView tv_yearAndMonth;
		public TextView tv_fundMode;
		public TextView tv_income;
		public TextView tv_recordTime;
		public TextView tv_remarks;
	}
	
}
