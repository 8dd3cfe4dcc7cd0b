/*
 * Binds each Page of the list to a row, reusing recycled row views through a ViewHolder kept as
 * the view's tag, and fills in title, annual rate, term, invested amount and earned interest. Debt
 * flag values "2" and "11" put a red marker in front of the title through Html.fromHtml. Tapping
 * the details view stores that row's invest id in the static investId and then starts
 * DetailsActivity with an Intent that carries no extras.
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
import com.example.account.DetailsActivity;
import com.example.entityclass.pay_money.Page;
import com.example.tools.NumberTransfer;

import java.util.HashMap;
import java.util.List;

public class MyInvestThereAdapter extends ArrayAdapter<Page> {

	/**
	 * Layout passed to the constructor; getView inflates it only when no recycled row is offered.
	 */
	private int resourceId;
	/**
	 * Static, so one value is shared by every instance; each details tap overwrites it with that
	 * row's id just before the activity starts.
	 */
	public static String investId=null;
	public static HashMap<String , String > map=new HashMap<String, String>();
	public MyInvestThereAdapter(Context context,
			int textViewResourceId, List<Page> objects) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		final Page page = getItem(position); // 获取当前项的实例
		View view;
		ViewHolder viewHolder;
		// A null convertView means there is no row to reuse, so the layout is inflated and each
		// TextView looked up once; a reused row gets its holder back from the tag and skips the
		// findViewById calls.
		if(convertView == null){
			view = LayoutInflater.from(getContext()).inflate(resourceId, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_borrowTitle=(TextView)view.findViewById(R.id.tv_borrowTitle);
			viewHolder.tv_annualRate=(TextView)view.findViewById(R.id.tv_annualRate);
			viewHolder.tv_deadline=(TextView)view.findViewById(R.id.tv_deadline);
			viewHolder.tv_investAmount=(TextView)view.findViewById(R.id.tv_investAmount);
			viewHolder.tv_hasInterestTotal=(TextView)view.findViewById(R.id.tv_hasInterestTotal);
			viewHolder.image_view_details=(TextView)view.findViewById(R.id.image_view_details3);
			view.setTag(viewHolder);
		}else{
			view = convertView;
			viewHolder = (ViewHolder)view.getTag();
		}
		// Putting the constant first keeps a null isDebt from throwing; any value other than "2"
		// or "11" shows the plain title.
		if("2".equals(page.getIsDebt())){
			viewHolder.tv_borrowTitle.setText(Html.fromHtml("<font color=red>(债权)</font>"+page.getBorrowTitle()));
		}else if ("11".equals(page.getIsDebt())) {
			viewHolder.tv_borrowTitle.setText(Html.fromHtml("<font color=red>(已转)</font>"+page.getBorrowTitle()));
		}
		else{
			viewHolder.tv_borrowTitle.setText(page.getBorrowTitle());
		}
		viewHolder.tv_annualRate.setText(NumberTransfer.NumberFormatTranferTwo(page.getAnnualRate())+"%");
		// isDayThe "2" appends 天 (days) and "1" appends 个月 (months); other values set no text on
		// tv_deadline.
		if("2".equals(page.getIsDayThe())){
			viewHolder.tv_deadline.setText(page.getDeadline()+"天");
		}else if("1".equals(page.getIsDayThe())){
			viewHolder.tv_deadline.setText(page.getDeadline()+"个月");
		}
		viewHolder.tv_investAmount.setText(NumberTransfer.NumberFormatTranferTwo(page.getInvestAmount()));
		// An empty value shows 0.00. Otherwise parseFloat throws NumberFormatException for a null
		// or non-numeric value.
		if("".equals(page.getHasInterestTotal())){
			viewHolder.tv_hasInterestTotal.setText("0.00");
		}
		else if(Float.parseFloat((page.getHasInterestTotal()))<1){
			viewHolder.tv_hasInterestTotal.setText(NumberTransfer.NumberFormatTranferTwo(page.getHasInterestTotal()));
		}
		else{
			viewHolder.tv_hasInterestTotal.setText(NumberTransfer.NumberFormatTranferTwo(page.getHasInterestTotal()));
		}
		// A new listener is set on every bind and replaces the one from the row's previous item,
		// so a recycled view opens the Page it currently shows.
		viewHolder.image_view_details.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				investId=page.getInvestId();
				Intent intent=new Intent();
				intent.setClass(getContext(), DetailsActivity.class);
				getContext().startActivity(intent);
				
			}
		});
		
		return view;
	}
	class ViewHolder{
		TextView tv_borrowTitle;
		TextView tv_annualRate;
		TextView tv_deadline;
		TextView tv_investAmount;
		TextView tv_hasInterestTotal;
		TextView image_view_details;
		TextView tv_tubiao3;
		TextView tv_zhaiquanzhuangrang;
	}

}
