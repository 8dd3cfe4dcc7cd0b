/*
 * Binds a user's investment records to list rows, reusing recycled row views through a ViewHolder
 * kept in each view's tag. A row shows the borrow title, with a red prefix when the record is
 * flagged as debt. It also shows the rate, the term, amounts formatted by NumberTransfer and the
 * next repay date. Tapping the details label stores the record's id in the static map and opens
 * DetailsPayActivity.
 */
package com.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.account.DetailsPayActivity;
import com.example.entityclass.queryBorrowRecycleList.Page;
import com.example.tools.NumberTransfer;

import java.util.HashMap;
import java.util.List;

/**
 * 类名:MyInvestOneAdapter
 * 功能:个中心--我的投资详情
 */
public class MyInvestOneAdapter extends ArrayAdapter<Page> {



	private int resourceId;
	/**
	 * The click stores the id here rather than in the Intent, which carries no extras. Being
	 * static, the map outlives the adapter, and each click overwrites the previous "investId".
	 */
	public static HashMap<String, String> map = new HashMap<String, String>();
	public MyInvestOneAdapter(Context context, int resource, List<Page> objects) {
		super(context, resource, objects);
		resourceId = resource;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Page page = getItem(position);
		View view;
		ViewHolder viewHolder;
		// Only a fresh inflation does the findViewById lookups; a recycled view brings its holder
		// back through getTag, so the labels are rewritten on each bind.
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(resourceId, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_borrowTitle = (TextView) view
					.findViewById(R.id.tv_borrowTitle1);
			viewHolder.tv_annualRate = (TextView) view
					.findViewById(R.id.tv_annualRate1);
			viewHolder.tv_deadline = (TextView) view
					.findViewById(R.id.tv_deadline1);
			viewHolder.tv_investAmount = (TextView) view
					.findViewById(R.id.tv_investAmount);
			viewHolder.tv_hasInterest = (TextView) view
					.findViewById(R.id.tv_hasInterest);
			viewHolder.tv_recivedInterest = (TextView) view
					.findViewById(R.id.tv_recivedInterest);
			viewHolder.tv_auditTime = (TextView) view
					.findViewById(R.id.tv_auditTime);
			viewHolder.image_view_details1 = (TextView) view
					.findViewById(R.id.image_view_details1);
			view.setTag(viewHolder); // 将ViewHolder存储在View中
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag(); // 重新获取ViewHolder
		}
				
		// isDebt "2" prepends a red HTML-styled prefix to the title; any other value shows the
		// plain title.
		if ("2".equals(page.getIsDebt())) {
			viewHolder.tv_borrowTitle.setText(Html.fromHtml("<font color="+"red"+">"+"(债权)"+"</font>"+page.getBorrowTitle()));
		} else {
			viewHolder.tv_borrowTitle.setText(page.getBorrowTitle());
		}
		viewHolder.tv_annualRate.setText(NumberTransfer.NumberFormatTranferTwo(page.getAnnualRate())+"%");

		if("2".equals(page.getIsDayThe())){ 
			viewHolder.tv_deadline.setText(page.getDeadline()+"天");
		}else if("1".equals(page.getIsDayThe())){
			viewHolder.tv_deadline.setText(page.getDeadline()+"个月");
		}
	   
		// Only the exact string "0" is shown literally as "0.00"; every other value goes through
		// the formatter.
		if("0".equals(page.getInvestAmount())) {
			viewHolder.tv_investAmount.setText("0.00");
		}else {
		viewHolder.tv_investAmount.setText(NumberTransfer.NumberFormatTranferTwo(page.getInvestAmount()));
		}
		if(page.getHasInterest() != null){
			viewHolder.tv_hasInterest.setText(NumberTransfer.NumberFormatTranferTwo(page.getHasInterest()));
			} else {
			viewHolder.tv_hasInterest.setText("");
			}
		// Runs only for a non-empty, non-null value, and the steps overwrite each other. For "0"
		// the formatter result is set, then "0.00", then, since 0 is below 1, the formatter result
		// again, which is what stays on screen.
		if (!"".equals(page.getRecivedInterest()) && page.getRecivedInterest() != null) {
			viewHolder.tv_recivedInterest.setText(NumberTransfer.NumberFormatTranferTwo(page.getRecivedInterest()));
		if("0".equals(page.getRecivedInterest())){
			viewHolder.tv_recivedInterest.setText("0.00");
			}
		   if(Float.parseFloat(page.getRecivedInterest()) < 1){
				viewHolder.tv_recivedInterest.setText(NumberTransfer.NumberFormatTranferTwo(page.getRecivedInterest()));
			}
		} else {
			viewHolder.tv_recivedInterest.setText("");
		}
		viewHolder.tv_auditTime.setText("下期还款日："+page.getNextRepayDate());
		viewHolder.image_view_details1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			// page is this bind's final local, and each bind attaches a new listener, so the click
			// stores the id of the record currently shown.
			map.put("investId", page.getId());
			Intent intent = new Intent();
			intent.setClass(getContext(), DetailsPayActivity.class);
			getContext().startActivity(intent);
				
			}
		});
				
		return view;
	}

	class ViewHolder {
		TextView tv_borrowTitle;
		TextView tv_annualRate;
		TextView tv_deadline;
		TextView tv_investAmount;
		TextView tv_hasInterest;
		TextView tv_recivedInterest;
		TextView tv_auditTime;
		TextView image_view_details1;
		TextView tv_tubiao;
		TextView tv_zhaiquan;

	}
}
