/*
 * Turns each alldebt Page into a managemoney_bondtransfer_item row showing title, base price,
 * principal, term and annual rate. It also picks one of two bottom layouts by debt status. Every
 * getView call inflates a fresh row instead of reusing convertView.
 */
package com.example.mangemoneyfragment.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.entityclass.alldebt.Page;
import com.example.tools.NumberTransfer;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: BondTransferAdapter
 * @Description: 信用债转让适配器
 */
public class BondTransferAdapter extends ArrayAdapter<Page>
{
	private	Page page;
	private List<Page> pages=new ArrayList<Page>();
	public BondTransferAdapter(Context context, int resource, List<Page> objects)
	{
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		// The page field only carries the current row's item within this call and is overwritten
		// for every row.
		page=getItem(position);
		View view=LayoutInflater.from(getContext()).inflate(R.layout.managemoney_bondtransfer_item, null);	
		
		//招标中，立即抢购
		LinearLayout linear_transfered=(LinearLayout) view.findViewById(R.id.linear_transfered);
		//还款中、回购完、还款完
		LinearLayout linear_onceBuy=(LinearLayout) view.findViewById(R.id.linear_onceBuy);
		
		//债权名称
		TextView tv_borrowTitle=(TextView) view.findViewById(R.id.tv_borrowTitle);
		//全价
		TextView tv_assignBasePrice=(TextView) view.findViewById(R.id.tv_assignBasePrice);
		//本金
		TextView tv_debtSum=(TextView) view.findViewById(R.id.tv_debtSum);
		//期限
		TextView tv_debtLimit=(TextView) view.findViewById(R.id.tv_debtLimit);
		//年化率
		TextView tv_annualRate=(TextView) view.findViewById(R.id.tv_annualRate);
		
		//赋值
		tv_borrowTitle.setText(page.getBorrowTitle());
		tv_assignBasePrice.setText(String.valueOf(page.getAssignBasePrice()));	
		tv_debtSum.setText(String.valueOf(String.valueOf(page.getDebtSum())));
		tv_debtLimit.setText(String.valueOf(page.getDebtLimit()));
		// The rate is formatted by NumberTransfer.NumberFormatTranferTwo and a % sign is appended;
		// the other numbers are shown via String.valueOf unchanged.
		tv_annualRate.setText(NumberTransfer.NumberFormatTranferTwo(page.getAnnualRate())+"%");
		
		// Status 2 shows linear_onceBuy and hides linear_transfered, and status 3 does the
		// reverse. Any other status leaves both as the layout sets them.
		if(page.getDebtStatus()==2)
		{
			linear_transfered.setVisibility(View.GONE);
			linear_onceBuy.setVisibility(View.VISIBLE);
			
		}else if(page.getDebtStatus()==3)
		{
			linear_transfered.setVisibility(View.VISIBLE);
			linear_onceBuy.setVisibility(View.GONE);
		}
			
		return view;
	}
	
}
