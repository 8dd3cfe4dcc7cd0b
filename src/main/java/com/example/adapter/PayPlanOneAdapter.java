/*
 * Binds each RecivedRepayModel to one row of the received-payment plan, showing its date, amount,
 * principal-or-interest label and borrow title. getView inflates the row, keeps its child views in
 * a Holder set as the row's tag, and then fills them from the current item. It also compares each
 * item with the one before it, so consecutive items with the same year-and-month show the date
 * header only once. That grouping only works when the list is ordered by month.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.entityclass.recivedrepayment.RecivedRepayModel;
import com.example.tools.NumberTransfer;

import java.util.List;

/*************************
 ** @Description :收款计划的适配器
 *************************/

public class PayPlanOneAdapter  extends ArrayAdapter<RecivedRepayModel> {
	/**
	 * Set to the item being drawn by the latest getView call and shared by all calls, so it holds
	 * the current row only while getView runs.
	 */
	private RecivedRepayModel recivedRepayModel;
	/**
	 * The same list reference handed to the superclass, read by index to compare each row's month
	 * with the previous row's.
	 */
	private List<RecivedRepayModel> recivedRepayModels;
	public PayPlanOneAdapter(Context context, int resource,List<RecivedRepayModel> recivedRepayModels) {
		super(context, resource,recivedRepayModels);
		this.recivedRepayModels = recivedRepayModels;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		recivedRepayModel = getItem(position);
		Holder holder = null;
		// a fresh row is inflated every time, recycled views are not reused
		if (true) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.listview_paymentplan01_item,null);
			holder = new Holder();
			holder.linear_NYR = (LinearLayout) convertView.findViewById(R.id.linear_NYR);
			holder.tv_yearMonth = (TextView) convertView.findViewById(R.id.tv_yearMonth);
			holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
			holder.tv_recivedPrincipalInterest = (TextView) convertView.findViewById(R.id.tv_recivedPrincipalInterest);
			holder.tv_investAmount= (TextView) convertView.findViewById(R.id.tv_investAmount);
			holder.tv_borrowTitle= (TextView) convertView.findViewById(R.id.tv_borrowTitle);
			holder.tv_hasPrincipal= (TextView) convertView.findViewById(R.id.tv_hasPrincipal);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// Hides the header when the previous item's month matches, ignoring case, and position 0
		// always keeps it. For months x, x, y, rows 0 and 2 show headers and row 1 does not. A
		// null month throws NullPointerException.
		if(position > 0 && recivedRepayModels.get(position-1).getYearAndMonth().equalsIgnoreCase(recivedRepayModels.get(position).getYearAndMonth())){
			holder.linear_NYR.setVisibility(View.GONE);
		}
		// Type "1" in any case labels the amount as principal plus interest, and every other value
		// labels it interest only. A null type throws.
		if(recivedRepayModel.getType().equalsIgnoreCase("1")){
			holder.tv_hasPrincipal.setText("本息");
		}else{
			holder.tv_hasPrincipal.setText("利息");
		}
		holder.tv_yearMonth.setText(recivedRepayModel.getYearAndMonth());
		holder.tv_day.setText(recivedRepayModel.getDay());
		// Both amounts are turned into text with String.valueOf before NumberTransfer formats
		// them, and only the invest amount gets the "元" suffix.
		holder.tv_recivedPrincipalInterest.setText(NumberTransfer.NumberFormatTranferTwo(String.valueOf(recivedRepayModel.getRecivedPrincipalInterest())));
		holder.tv_investAmount.setText(NumberTransfer.NumberFormatTranferTwo(String.valueOf(recivedRepayModel.getInvestAmount()))+"元");
		holder.tv_borrowTitle.setText(recivedRepayModel.getBorrowTitle());
		return convertView;
	}
	/**
	 * Holds the row's views, found once right after inflation, so binding does not search the
	 * layout again.
	 */
	class Holder{
		public LinearLayout linear_NYR;
		public TextView tv_yearMonth;
		public TextView tv_day;
		public TextView tv_recivedPrincipalInterest;
		public TextView tv_investAmount;
		public TextView tv_borrowTitle;
		public TextView tv_hasPrincipal;
	}
}
