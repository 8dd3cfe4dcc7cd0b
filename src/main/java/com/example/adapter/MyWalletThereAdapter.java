/*
 * Shows a Page as a read-only row with no click handling, inflating a fresh view on every call and
 * ignoring convertView. The row gets the packet's source, a label chosen by type and money, and
 * the start and end dates. Type "1" shows either the amount or "? 元"; type "2" shows the amount,
 * the minimum investment and the term limit.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.entityclass.queryRedPacked.Page;
import com.example.tools.DataStringTransfer;

import java.util.List;

/**
 * Rows are built only from the Page list given to the constructor.
 */
public class MyWalletThereAdapter extends ArrayAdapter<Page> {
	private int resourceId;

	public MyWalletThereAdapter(Context context, int resource,
			List<Page> objects) {
		super(context, resource, objects);
		resourceId = resource;

	}

	/**
	 * Every row is built from scratch, so no state carries over from a recycled view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//获取数集合里的一组
		Page page = getItem(position);
		//使用传过来的一个布局文件，生成一个view对象
		View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
		TextView tv_wallet03_money = (TextView) view.findViewById(R.id.tv_wallet03_money);
		TextView tv_wallet03_source = (TextView) view.findViewById(R.id.tv_wallet03_source);
		TextView tv_wallet03_couponName = (TextView) view.findViewById(R.id.tv_wallet03_couponName);
		TextView tv_wallet03_investAmount = (TextView) view.findViewById(R.id.tv_wallet03_investAmount);
		TextView tv_investDeadline = (TextView) view.findViewById(R.id.tv_investDeadline);
		TextView tv_wallet03_startDate = (TextView) view.findViewById(R.id.tv_wallet03_startDate);
		TextView tv_wallet03_endDate = (TextView) view.findViewById(R.id.tv_wallet03_endDate);
		LinearLayout linear_xianzi3 = (LinearLayout) view.findViewById(R.id.linear_xianzi3);
		LinearLayout linear_buxianzi3 = (LinearLayout) view.findViewById(R.id.linear_buxianzi3);
		TextView tv_yuan = (TextView) view.findViewById(R.id.tv_yuan);
		TextView tv_nullplace3 = (TextView) view.findViewById(R.id.tv_nullplace3);
		//设置红包的来源
		tv_wallet03_source.setText(page.getSource());
		//设置类型
		if("1".equals(page.getType())){
			//判断是神秘红包还是现金红包
			if(page.getMoney() == null || page.getMoney().equals("0")){
				tv_wallet03_couponName.setText("神秘红包");//类型
			}else{
				tv_wallet03_couponName.setText("现金红包");//类型
			}
			
		}
		// The label is set by separate checks, so any type other than "1" or "2" keeps the
		// layout's default label.
		if("2".equals(page.getType())){
			//投资红包
			tv_wallet03_couponName.setText("投资红包");//类型
		}

		//判断是否即将过期
		if(page.getStartDate()== null){
			// With no start date, the start slot shows the "expiring soon" text and the
			// placeholder view appears.
			tv_nullplace3.setVisibility(View.VISIBLE);
			tv_wallet03_startDate.setText("即将过期");
		}else{
			tv_nullplace3.setVisibility(View.GONE);
			tv_wallet03_startDate.setText(DataStringTransfer.YMDHMSThransferYMD(page.getStartDate()));
		}

		// The end date is shown only when present, prefixed with "至".
		if(page.getEndDate()== null){
			tv_wallet03_endDate.setText("");
		}else{
			tv_wallet03_endDate.setText("至" + DataStringTransfer.YMDHMSThransferYMD(page.getEndDate()));
		}
		
		// Only types "1" and "2" choose between the two blocks; any other type leaves both at
		// their layout defaults.
		if (!"".equalsIgnoreCase(page.getType()) && page.getType() != null) {
			/*设置是否现金红包*/
			if ("1".equalsIgnoreCase(page.getType())) {
				//有线子
				linear_xianzi3.setVisibility(View.VISIBLE);
				//无线子
				linear_buxianzi3.setVisibility(View.GONE);
				/*设置红包的钱*/
				if(page.getMoney() == null){
					// An unopened packet shows "? 元", which already includes the unit, so the
					// separate unit view is hidden.
					tv_yuan.setVisibility(View.GONE);
					tv_wallet03_money.setText("? 元");
				}else{
					//已领取，显示
					tv_yuan.setVisibility(View.VISIBLE);
					tv_wallet03_money.setText(page.getMoney());
				}
				
			} else if (("2".equalsIgnoreCase(page.getType()))) {
				//投资红包
				//有线子
				linear_xianzi3.setVisibility(View.GONE);
				//无线子
				linear_buxianzi3.setVisibility(View.VISIBLE);
				
				// Investment packets always show the unit; a null amount is shown as "0".
				tv_yuan.setVisibility(View.VISIBLE);
				if(page.getMoney() == null){
					tv_wallet03_money.setText("0");
				}else{
					tv_wallet03_money.setText(page.getMoney());
				}
				
				// For example, an investAmount of "100" reads "满100元可用".
				tv_wallet03_investAmount.setText("满"+page.getInvestAmount()+"元可用");
				
				//页面显示限投月数
				String investDeadline = page.getInvestDeadline();
				// A null or empty term shows the any-term text; a value such as "6" shows the
				// minimum-months text.
				if(investDeadline != null && !"".equals(investDeadline)){
					tv_investDeadline.setText(",限投"+ page.getInvestDeadline()+"个月及以上标");
				}else{
					tv_investDeadline.setText(",可投任意月标");
				}
				
			}

		}
		
		return view;
	}

}
