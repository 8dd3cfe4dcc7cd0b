/*
 * Shows a Page as a row with its open time, inflating a fresh view on every call. The open time is
 * parsed from a pattern ending in a literal ".0" and shown again without that suffix. Type "1"
 * shows "?" or the amount. Type "2" shows the amount, and shows the threshold and term only when
 * an investment amount is given.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows come from the Page list given to the constructor.
 */
public class MyWalletTwoAdapter extends ArrayAdapter<Page> {

	private int resourceId;

	// 构造方法
	public MyWalletTwoAdapter(Context context, int resource, List<Page> objects) {
		super(context, resource, objects);
		resourceId = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh view is inflated for each row; convertView is not used.
		Page page = getItem(position);
		View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
		// 定义控件对象
		TextView tv_used_source = (TextView) view.findViewById(R.id.tv_used_source);
		TextView tv_used_investAmount = (TextView) view.findViewById(R.id.tv_used_investAmount);
		TextView tv_investDeadline = (TextView) view.findViewById(R.id.tv_investDeadline);
		TextView tv_used_couponName = (TextView) view.findViewById(R.id.tv_used_couponName);
		TextView tv_used_time = (TextView) view.findViewById(R.id.tv_used_time);
		TextView tv_used_first_money = (TextView) view.findViewById(R.id.tv_used_first_money);
		LinearLayout linear_buxianzi = (LinearLayout) view.findViewById(R.id.linear_buxianzi2);
		LinearLayout linear_xianzi = (LinearLayout) view.findViewById(R.id.linear_xianzi2);
		// 使用时间
		if (page.getOpenTime() != null) {
			// 原始时间的格式
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
			// If parsing fails, the exception is printed and date stays null, so the time view
			// keeps its layout default.
			Date date = null;
			try {
				date = format.parse(page.getOpenTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (date != null) {
				// 转换成需要显示的格式
				SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String yearAndMonth = format1.format(date);
				// 设置控件显示
				tv_used_time.setText(yearAndMonth);
			}
		}

		// 设置控件显示内容
		if (!"".equalsIgnoreCase(page.getType()) && page.getType() != null) {

			// 判断是否是神秘红包
			if ("1".equalsIgnoreCase(page.getType())) {
				// 是否已领取
				if (page.getMoney() == null || "".equals(page.getMoney())) {
					// 有线子
					linear_xianzi.setVisibility(View.VISIBLE);
					// A type "1" packet with a null or empty money shows "?" and the mystery
					// label.
					linear_buxianzi.setVisibility(View.GONE);
					tv_used_source.setText(page.getSource());
					// 设置钱
					tv_used_first_money.setText("?");
					// 设置类别，判断是神秘红包
					tv_used_couponName.setText("神秘红包");
				} else {
					// 有线子
					linear_xianzi.setVisibility(View.VISIBLE);
					linear_buxianzi.setVisibility(View.GONE);
					tv_used_source.setText(page.getSource());
					// 设置钱
					if (!"".equals(page.getMoney()) && !"0".equals(page.getMoney())) {
						// Any money other than "" or "0" is shown as it is; "0" also ends up
						// showing "0".
						tv_used_first_money.setText(page.getMoney());
					} else {
						tv_used_first_money.setText("0");
					}
					// 设置类别，判断是现金红包
					tv_used_couponName.setText("现金红包");
				}

			} else if ("2".equalsIgnoreCase(page.getType())) {
				// 投资红包设置有线子和没有无线子
				linear_xianzi.setVisibility(View.GONE);
				// Investment packets use the block without the line and hide the other one.
				linear_buxianzi.setVisibility(View.VISIBLE);
				tv_used_source.setText(page.getSource());
				// 设置钱
				// 判断红包的价值是否为空
				if (!"".equals(page.getMoney()) && !"0".equals(page.getMoney())) {
					// A null money passes both tests, so setText receives null and the view shows
					// empty text.
					tv_used_first_money.setText(page.getMoney());
				} else {
					tv_used_first_money.setText("0");
				}

				// 设置可用投资额
				if (!"".equals(page.getInvestAmount()) && !"0".equals(page.getInvestAmount())
						&& page.getInvestAmount() != null) {
					// 设置可用投资额的值
					tv_used_investAmount.setText("满" + page.getInvestAmount() + "元可用");
					// 判断限投时间
					String investDeadline = page.getInvestDeadline();
					// A term such as "12" shows the minimum-months text; a null or empty term
					// shows the any-term text.
					if (investDeadline != null && !"".equals(investDeadline)) {
						tv_investDeadline.setText("," + "限投" + page.getInvestDeadline() + "个月及以上标");
					} else {
						tv_investDeadline.setText(",可投任意月标");
					}
				} else {
					// When the investment amount is null, empty or "0", the amount view shows "0"
					// and the term view keeps its layout default.
					tv_used_investAmount.setText("0");
				}

				// 设置类别，判断是投资红包
				tv_used_couponName.setText("投资红包");

			}

		}

		return view;
	}
}
