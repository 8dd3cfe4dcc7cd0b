/*
 * Renders each InvestCouponsListModel coupon into a list_redbag_item row. The row shows the amount
 * with a ￥ prefix and a use-condition line built from the minimum invest amount and an optional
 * term. It also shows a validity range whose start and end dates are each shortened by
 * DataStringTransfer.YMDHMSThransferYMD.
 */
package com.example.mangemoneyfragment.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.entityclass.loginbiddetail.InvestCouponsListModel;
import com.example.tools.DataStringTransfer;

import java.util.List;

/**
 * @ClassName:RedBagAdapter
 * @Description: 红包适配器
 */

public class RedBagAdapter extends ArrayAdapter<InvestCouponsListModel>
{
	public RedBagAdapter(Context context, int resource,
			List<InvestCouponsListModel> objects)
	{
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		InvestCouponsListModel redBag = getItem(position);
		// A new row is inflated on every call and convertView is not reused.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.list_redbag_item, null);
//			money 优惠券金额
//			couponsTitle 标题
//			couponsDesc 优惠券券说明
//			investAmount 优惠券投资金额判断
//			investDeadline 投资期限
//			startDate 用券有效期起始时间
//			endDate 用券有效期截止时间
		//金额
		TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
		//使用条件
		TextView tv_investAmount = (TextView) view.findViewById(R.id.tv_investAmount);
		//有效期
		TextView tv_startDate = (TextView) view.findViewById(R.id.tv_startDate);
		
		//赋值
		tv_money.setText("￥"+redBag.getMoney());
		// A null or empty investDeadline means any term is allowed; otherwise the coupon needs
		// that many months or more. For example, deadline "3" with investAmount 100 gives
		// ·投资满100元可用,限投3个月及以上标.
		String InvestDeadline=redBag.getInvestDeadline();
		if(InvestDeadline==null||"".equals(InvestDeadline)){
			InvestDeadline=",可投任意月标";
		}else {
			InvestDeadline=",限投"+redBag.getInvestDeadline()+"个月及以上标";
		}
		tv_investAmount.setText("·投资满"+redBag.getInvestAmount()+"元可用"+InvestDeadline);
		//时间
		tv_startDate.setText("·"+DataStringTransfer.YMDHMSThransferYMD(redBag.getStartDate())+"至"+DataStringTransfer.YMDHMSThransferYMD(redBag.getEndDate()));
		
		return view;
	}
	
}
