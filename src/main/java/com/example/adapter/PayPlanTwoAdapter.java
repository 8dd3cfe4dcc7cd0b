/*
 * Binds each HasRepaymentModel to one row of the payment plan, showing its date, paid
 * principal-interest, a principal-or-interest label and the borrow title. getView inflates the
 * row, keeps its views in a Holder set as the tag, and fills them from the current item. It hides
 * the date header when the previous item has the same year-and-month, so the list should be
 * ordered by month.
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
import com.example.entityclass.hasrepayment.HasRepaymentModel;
import com.example.tools.NumberTransfer;

import java.util.List;

/*************************
 ** @Description :付款计划的适配器
 *************************/

public class PayPlanTwoAdapter  extends ArrayAdapter<HasRepaymentModel> {
	/**
	 * Item of the row being drawn. It is overwritten on every getView call.
	 */
	private HasRepaymentModel hasRepaymentModel;
	/**
	 * The same list given to the superclass, indexed directly to read the previous item's month.
	 */
	private List<HasRepaymentModel> hasRepaymentModels;
	public PayPlanTwoAdapter(Context context, int resource,List<HasRepaymentModel> hasRepaymentModels) {
		super(context, resource,hasRepaymentModels);
		this.hasRepaymentModels = hasRepaymentModels;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		hasRepaymentModel = getItem(position);
		Holder holder = null;
		// a fresh row is inflated every time, recycled views are not reused
		if (true) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.listview_paymentplan02_item,null);
			holder = new Holder();
			holder.linear_NYR = (LinearLayout) convertView.findViewById(R.id.linear_NYR);
			holder.tv_yearMonth = (TextView) convertView.findViewById(R.id.tv_yearMonth);
			holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
			holder.tv_hasPrincipalInterest = (TextView) convertView.findViewById(R.id.tv_hasPrincipalInterest);
			holder.tv_borrowTitle= (TextView) convertView.findViewById(R.id.tv_borrowTitle);
			holder.tv_hasPrincipal= (TextView) convertView.findViewById(R.id.tv_hasPrincipal);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// Position 0 always shows its header. A later row hides it when its month equals the
		// previous one's, ignoring case. For months x, x, y only rows 0 and 2 show it.
		if(position > 0 && hasRepaymentModels.get(position-1).getYearAndMonth().equalsIgnoreCase(hasRepaymentModels.get(position).getYearAndMonth())){
			holder.linear_NYR.setVisibility(View.GONE);
		}
		// Here "0" means interest only and any other value means principal plus interest, the
		// reverse default of the received-plan adapter. A null flag throws.
		if(hasRepaymentModel.getHasPrincipal().equalsIgnoreCase("0")){
			holder.tv_hasPrincipal.setText("利息");
		}else{
			holder.tv_hasPrincipal.setText("本息");
		}
		holder.tv_yearMonth.setText(hasRepaymentModel.getYearAndMonth());
		holder.tv_day.setText(hasRepaymentModel.getDay());
		// The amount is already text, so it goes to the formatter without conversion.
		holder.tv_hasPrincipalInterest.setText(NumberTransfer.NumberFormatTranferTwo(hasRepaymentModel.getHasPrincipalInterest()));
		// String.valueOf turns the title into text before it is set.
		holder.tv_borrowTitle.setText(String.valueOf(hasRepaymentModel.getBorrowTitle()));
		return convertView;
	}
	/**
	 * Caches the row's views after inflation.
	 */
	class Holder{
		public LinearLayout linear_NYR;
		public TextView tv_yearMonth;
		public TextView tv_day;
		public TextView tv_hasPrincipalInterest;
		public TextView tv_borrowTitle;
		public TextView tv_hasPrincipal;
	}
}
