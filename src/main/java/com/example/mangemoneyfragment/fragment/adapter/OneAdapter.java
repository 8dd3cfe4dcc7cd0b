/*
 * Builds product rows from appproduct Page items with the layout id given to the constructor,
 * filling title, amount, rate, term and a unit label. Views are then switched by borrow status.
 * For status "2", the circular bar shows the schedule and the buy area gets a click handler that
 * rereads the login and real-name preferences. With no user id that handler opens Login. With a
 * real name, it stores the row's id as borrowId in BorrowMessage and opens OnceBidActivity.
 * Otherwise it shows a real-name dialog. Statuses "3" to "5" show a status image and label
 * instead.
 */
package com.example.mangemoneyfragment.fragment.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.account.Login;
import com.example.account.RealNameActivity;
import com.example.customcontrol.widget.CircularProgressBar;
import com.example.entityclass.appproduct.Page;
import com.example.managemoney.OnceBidActivity;
import com.example.tools.NumberTransfer;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: OneAdapter
 * @Description: 1、按适配器
 */
public class OneAdapter extends ArrayAdapter<Page> implements
		OnClickListener
{
	
	private Page page;
	private List<Page> pages = new ArrayList<Page>();
	/**
	 * This layout is inflated for every row, so callers choose the row design through the
	 * constructor's resource argument.
	 */
	private int resourceId;
	private String userId = null;
	private String realName = "";
	private SharedPreferences prefLoginMessage;
	
	public OneAdapter(Context context, int resource, List<Page> objects)
	{
		super(context, resource, objects);
		resourceId = resource;
		prefLoginMessage = getContext().getSharedPreferences("LoginMessage",
				Context.MODE_PRIVATE);
		// These constructor reads are only a starting state; the buy-area click handler reads both
		// preferences again before using them.
		userId = prefLoginMessage.getString("userId", "");
		realName = getContext().getSharedPreferences("isRealName",
				Context.MODE_PRIVATE).getString("Realname", "");

	}
	
	@Override
	public Page getItem(int position)
	{
		return super.getItem(position);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

			page = getItem(position);// 获取Page实例
			View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
			
			//其他3种状态显示
			LinearLayout linear_others = (LinearLayout) view.findViewById(R.id.linear_others);
			// 立即加入
			LinearLayout linear_qianggou = (LinearLayout) view.findViewById(R.id.linear_qianggou);
			
			// 按月还息，到期一次性还本付息
			TextView tv_isDay = (TextView) view.findViewById(R.id.tv_isDay);
			// 标题
			TextView tv_borrowTitle = (TextView) view.findViewById(R.id.tv_borrowTitle);
			// 金额
			TextView tv_borrowAmount = (TextView) view.findViewById(R.id.tv_borrowAmount);
			// 年化率
			TextView tv_annualRate = (TextView) view.findViewById(R.id.tv_annualRate);
			// 期限
			TextView tv_deadline = (TextView) view.findViewById(R.id.tv_deadline);
			// 圆形进度条
			CircularProgressBar mRateTextCircularProgressBar = (CircularProgressBar) view.findViewById(R.id.drawcircle);
			// Progress is on a 0 to 100 scale. The schedule string is parsed with Float.valueOf
			// and used as is, so "45.5" fills 45.5 of 100.
			mRateTextCircularProgressBar.setMax(100);
			
			//------------------------------------------------------------------------
			// 立即抢购
			RelativeLayout relative_qianggou = (RelativeLayout) view.findViewById(R.id.relative_qianggou);
			// 已回款--还款中--已还完
			RelativeLayout relative_yihuan = (RelativeLayout) view.findViewById(R.id.relative_yihuan);
			ImageView image_fushen = (ImageView) view.findViewById(R.id.image_fushen);
			TextView tv_fushen = (TextView) view.findViewById(R.id.tv_fushen);
			
			// 标题
			tv_borrowTitle.setText(page.getBorrowTitle());
			// 金额
			tv_borrowAmount.setText(page.getBorrowAmount());
			// 利率
			tv_annualRate.setText(NumberTransfer.NumberFormatTranferTwo(page.getAnnualRate())	+ "%");
			// 期限
			tv_deadline.setText(page.getDeadline());
			// 到期还本还息和按月付息区分标识
			if ("1".equalsIgnoreCase(page.getIsDayThe().toString()))
			{
				// getIsDayThe "1", compared ignoring case, labels the term in months, and any
				// other value labels it in days. For example, a deadline of "3" reads 3 个月 or 3 天.
				tv_isDay.setText("个月");
			} else
			{
				tv_isDay.setText("天");
			}
			// 回款状态：招标中，复审中，还款中，已还款。
			if (page.getBorrowStatus().equals("2"))
			{
				linear_qianggou.setVisibility(View.VISIBLE);
				linear_others.setVisibility(View.GONE);
				mRateTextCircularProgressBar.setProgress(Float.valueOf(page	.getSchedules()));
				
				// The listener uses the final position and calls getItem(position) instead of the
				// page field, because that field is overwritten as other rows are drawn.
				relative_qianggou.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						// 取得相应的值，如果没有该值，说明还未登录
						prefLoginMessage = getContext()
								.getSharedPreferences("LoginMessage",
										Context.MODE_PRIVATE);
						userId = prefLoginMessage.getString("userId", "");
						realName = getContext().getSharedPreferences("isRealName",Context.MODE_PRIVATE).getString("Realname", "");
						
						// 后台取值
						AsyncHttpClient client = new AsyncHttpClient();
						RequestParams params = new RequestParams();
						
						try
						{
							params.put("userId", userId);
						} catch (Exception e1)
						{
							e1.printStackTrace();
						}
						if (userId.equalsIgnoreCase(""))
						{
							// 否，直接转到登陆界面
							Intent intent = new Intent(getContext(), Login.class);
							// FLAG_ACTIVITY_NEW_TASK is added because the activity is started
							// through the adapter's context rather than from an Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getContext().startActivity(intent);
						} else 
						{
							if(!realName.equalsIgnoreCase("")&&!realName.equals(null))
							{
								// 是，跳到立即加入界面
								if (!"".equalsIgnoreCase(userId))
								{
									// borrowId is written with commit before OnceBidActivity
									// starts; InvestRecordActivity reads this same BorrowMessage
									// key for its request.
									SharedPreferences.Editor borrowEditor = getContext().getSharedPreferences("BorrowMessage", Context.MODE_PRIVATE).edit();
									borrowEditor.putString("borrowId", getItem(position).getId()); // 借贷编号
									borrowEditor.commit();
									
									Intent intent = new Intent(getContext(), OnceBidActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									getContext().startActivity(intent);
								}
							}else
							{
								//未实名认证，实名认证弹窗提示
								showCustomServiceAlert();
							}
							
						}
						
					}// 方法完成
				});
			} else if (page.getBorrowStatus().equals("3"))
			{
				// Status "3" toggles the linear_qianggou/linear_others pair, while "4" and "5"
				// toggle relative_qianggou/relative_yihuan; only status "2" attaches a click
				// handler.
				linear_qianggou.setVisibility(View.GONE);
				linear_others.setVisibility(View.VISIBLE);
				// 复审中
				image_fushen.setBackgroundResource(R.drawable.manage_fushen);
				tv_fushen.setText("复审中");
			} else if (page.getBorrowStatus().equals("4"))
			{
				relative_qianggou.setVisibility(View.GONE);
				relative_yihuan.setVisibility(View.VISIBLE);
				// 还款中
				image_fushen.setImageResource(R.drawable.mangemoney_givemoney);
				tv_fushen.setText("还款中");
			} else if (page.getBorrowStatus().equals("5"))
			{
				relative_qianggou.setVisibility(View.GONE);
				relative_yihuan.setVisibility(View.VISIBLE);
				// 已还款
				image_fushen.setBackgroundResource(R.drawable.manage_yihuan);
				tv_fushen.setText("已还完");
			}
			
			return view;
		
		
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		}
		
	}
	// 弹出实名认证提示
	
	private void showCustomServiceAlert()
	{
				
		// The dialog is built from the adapter's context and shown before its window gets
		// dialog_isrealname, whose confirm and cancel views are then wired. Confirm opens
		// RealNameActivity and cancels the dialog; cancel only closes it.
		final AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
		dlg.show();
		Window window = dlg.getWindow();
			// 设置窗口的内容页面,dialog_isrealname.xml文件中定义view内容
			window.setContentView(R.layout.dialog_isrealname);
			TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
			TextView tv_Cancle = (TextView) window.findViewById(R.id.tv_Cancle);
			// 确定
			tv_Confirm.setOnClickListener(new View.OnClickListener()
						{
							
							@Override
							public void onClick(View arg0)
							{
								// 跳到实名认证界面
								Intent intent = new Intent(getContext(),RealNameActivity.class);
								getContext().startActivity(intent);
								dlg.cancel();
							}
						});
			tv_Cancle.setOnClickListener(new OnClickListener()
						{
							
							@Override
							public void onClick(View v)
							{
								dlg.cancel();
								
							}
						});
		
	}
	
}
