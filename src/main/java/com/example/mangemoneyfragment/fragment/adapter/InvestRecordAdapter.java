/*
 * Renders each InvestMsgList entry into an investrecord_item row showing the investor's real name,
 * invest time and formatted amount. A debt marker is shown or hidden by the entry's isDebt flag.
 */
package com.example.mangemoneyfragment.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.entityclass.bidinvestmsg.InvestMsgList;
import com.example.tools.NumberTransfer;

import java.util.List;

/***
 * 投资记录适配器
 *
 */
public class InvestRecordAdapter extends ArrayAdapter<InvestMsgList>
{
	private InvestMsgList investMsgList;
	/**
	 * This is the same list handed to the ArrayAdapter superclass, kept here so getCount can
	 * return its size directly.
	 */
	private List<InvestMsgList> investMsgLists;
	
	public InvestRecordAdapter(Context context, int resource, List<InvestMsgList> objects)
	{
		super(context, resource, objects);
		investMsgLists=objects;
	}
	
	@Override
	public int getCount()
	{
		return investMsgLists.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		investMsgList=getItem(position);
		View view=LayoutInflater.from(getContext()).inflate(R.layout.investrecord_item, null);
		
		//实名
		TextView tv_realName=(TextView) view.findViewById(R.id.tv_realName);
		//投资时间
		TextView tv_investTime=(TextView) view.findViewById(R.id.tv_investTime);
		//金额
		TextView tv_investAmount=(TextView) view.findViewById(R.id.tv_investAmount);
		//是否转出债券标识
		TextView tv_isDebt=(TextView) view.findViewById(R.id.tv_isDebt);
		
		//赋值
		tv_realName.setText(investMsgList.getRealName());
		tv_investTime.setText(investMsgList.getInvestTime());
		// The amount passes through NumberTransfer.NumberFormatTranferTwo, the same helper the
		// other adapters use for rates.
		tv_investAmount.setText(NumberTransfer.NumberFormatTranferTwo(investMsgList.getInvestAmount()));
		// isDebt "1" hides tv_isDebt and "2" shows it; any other value keeps the layout's own
		// visibility.
		if(investMsgList.getIsDebt().equalsIgnoreCase("1"))
		{
			tv_isDebt.setVisibility(View.GONE);
		}else if(investMsgList.getIsDebt().equalsIgnoreCase("2"))
		{
			tv_isDebt.setVisibility(View.VISIBLE);
		}
		
		
		return view;
	}
	
}
