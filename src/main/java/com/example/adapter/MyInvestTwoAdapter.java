/*
 * Binds each banding_biao Page to a list row, reusing recycled row views through a ViewHolder kept
 * as the view's tag. It fills in title, annual rate, term, invested amount and progress. The term
 * unit follows isDayThe, and the progress value is shown with a percent sign appended.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.entityclass.banding_biao.Page;
import com.example.tools.NumberTransfer;

import java.util.HashMap;
import java.util.List;

//定义一个MyInvestTwoAdapter的一个适配器
public class MyInvestTwoAdapter extends ArrayAdapter<com.example.entityclass.banding_biao.Page> { 

	/**
	 * Layout passed to the constructor and inflated for rows that have no view to recycle.
	 */
	private int resourceId;
	public static HashMap<String, String> map=new HashMap<String, String>(); 
	//用MyInvestTwoAdapter的构造函数，来初始化数组适配器
	public MyInvestTwoAdapter(Context context,
			int textViewResourceId, List<Page> objects) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
		
	}
	
	//get方法，来得到这个子项的View
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		final Page page = getItem(position); // 获取当前项的实例
		View view;
		ViewHolder viewHolder;
		// Inflate and look up the views only for a new row; a recycled row returns its cached
		// holder from the tag.
		if(convertView == null){
			view = LayoutInflater.from(getContext()).inflate(resourceId, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_borrowTitle=(TextView)view.findViewById(R.id.tv_borrowTitle);
			viewHolder.tv_deadline=(TextView)view.findViewById(R.id.tv_deadline);
			viewHolder.tv_investAmount=(TextView)view.findViewById(R.id.tv_investAmount);
			viewHolder.tv_annualRate=(TextView)view.findViewById(R.id.tv_annualRate);
			viewHolder.tv_schedule=(TextView)view.findViewById(R.id.tv_schedule);
			view.setTag(viewHolder);
		}else{
			view = convertView;
			viewHolder = (ViewHolder)view.getTag();
		}
		viewHolder.tv_borrowTitle.setText(page.getBorrowTitle());
		viewHolder.tv_annualRate.setText(NumberTransfer.NumberFormatTranferTwo(page.getAnnualRate())+"%");
		// "1" appends 个月 (months) and "2" appends 天 (days); any other value leaves tv_deadline
		// untouched.
		if("1".equals(page.getIsDayThe())){
			viewHolder.tv_deadline.setText(page.getDeadline()+"个月");
		}else if("2".equals(page.getIsDayThe())){
			viewHolder.tv_deadline.setText(page.getDeadline()+"天");
		}
		// parseFloat throws NumberFormatException for a non-numeric amount and
		// NullPointerException for null, so investAmount must hold a number string before the row
		// is bound.
		float par=Float.parseFloat(page.getInvestAmount());
		if(par<1){
			viewHolder.tv_investAmount.setText(NumberTransfer.NumberFormatTranferTwo(page.getInvestAmount()));
		}
		else{
			viewHolder.tv_investAmount.setText(NumberTransfer.NumberFormatTranferTwo(page.getInvestAmount()));
		}
		
		// getSchedules is used as it stands, so a value of 35 displays as 35%.
		viewHolder.tv_schedule.setText(page.getSchedules()+"%");
		return view;
	}
	//内部类来进行项的数据映射
	class ViewHolder{
		TextView tv_borrowTitle;
		TextView tv_deadline;
		TextView tv_annualRate;
		TextView tv_investAmount;
		TextView tv_schedule;
	}

}
