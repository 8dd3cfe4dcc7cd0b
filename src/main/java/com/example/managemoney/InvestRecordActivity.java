/*
 * Shows the investment records of one loan, plus a bid button whose state follows the BorrowStatus
 * extra passed in the intent. onCreate reads the loan id from the BorrowMessage preferences and
 * fills Urls from the urls.xml asset. It then encrypts the id and posts it to
 * Urls.getBidInvestMsg(). The JSON reply is parsed into BidInvestMsg, and its list is handed to an
 * InvestRecordAdapter on the pull-to-refresh list. Clicking the button leads to Login,
 * OnceBidActivity or a real-name dialog, depending on the stored login and real-name values.
 */
package com.example.managemoney;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.account.Login;
import com.example.account.RealNameActivity;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.bidinvestmsg.BidInvestMsg;
import com.example.mangemoneyfragment.fragment.adapter.InvestRecordAdapter;
import com.example.tools.DesUtil;
import com.example.tools.Urls;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

/***
 * 投资记录Activity
 *
 */
public class InvestRecordActivity extends BaseActivity implements OnClickListener
{
	private PullToRefreshListView listView;
	private InvestRecordAdapter investRecordAdapter;
	private ImageView image_back;
	/**
	 * Read from BorrowMessage preferences in onCreate; it is an empty string when nothing was
	 * saved there.
	 */
	private String borrowId = null;
	/**
	 * An empty string means no login; the value is reread on every button click.
	 */
	public String userId = null;
	private Intent getIntent;
	/**
	 * Status code string taken from the intent extra; only "2" to "5" change the button below.
	 */
	private String BorrowStatus;
	private Button btn_onceBidRecord;
	private boolean status = false;
	private String realName = "";
	
	// 复写onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investrecord);
		image_back = (ImageView) findViewById(R.id.image_back);
		image_back.setOnClickListener(this);
		
		try
		{
			// Urls is filled here, before the Urls getters used for the request further down; an
			// IOException is only printed and onCreate carries on.
			Urls.parse(getAssets().open("urls.xml"));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// 取得相应的值，如果没有该值，说明还未登录
		borrowId = getSharedPreferences("BorrowMessage", Context.MODE_PRIVATE)
		.getString("borrowId", "");
		
		userId = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE)
		.getString("userId", "");
		realName = getSharedPreferences("isRealName", Context.MODE_PRIVATE)
		.getString("Realname", "");
		
		// 立即投资、复审中、还款中、已还完
		btn_onceBidRecord = (Button) findViewById(R.id.btn_onceBidRecord);
		btn_onceBidRecord.setOnClickListener(this);
		// 获取值
		getIntent = getIntent();
		// Each status check below is a separate if, so a value outside "2" to "5" leaves the
		// button as the layout defines it.
		BorrowStatus = getIntent.getStringExtra("BorrowStatus");
		// 1. 招标中
		if (BorrowStatus.equalsIgnoreCase("2"))
		{
			// Status "2" is the only case that leaves the button enabled, labelled 立即投资 on deep
			// blue; "3", "4" and "5" disable it on grey.
			btn_onceBidRecord.setEnabled(true);
			btn_onceBidRecord.setBackgroundColor(getResources().getColor(
					R.color.deepblue));
			btn_onceBidRecord.setText("立即投资");
		}
		// 2. 复审中
		if (BorrowStatus.equalsIgnoreCase("3"))
		{
			btn_onceBidRecord.setEnabled(false);
			btn_onceBidRecord.setBackgroundColor(getResources().getColor(
					R.color.gray));
			btn_onceBidRecord.setText("复审中");
		}
		// 3. 还款中
		if (BorrowStatus.equalsIgnoreCase("4"))
		{
			btn_onceBidRecord.setEnabled(false);
			btn_onceBidRecord.setBackgroundColor(getResources().getColor(
					R.color.gray));
			btn_onceBidRecord.setText("还款中");
		}
		// 4. 已还完
		if (BorrowStatus.equalsIgnoreCase("5"))
		{
			btn_onceBidRecord.setEnabled(false);
			btn_onceBidRecord.setBackgroundColor(getResources().getColor(
					R.color.gray));
			btn_onceBidRecord.setText("已还完");
		}
		
		// 加载视图
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		// 下拉刷新标签
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
		// This proxy covers only the start (pull-down) header; the proxy taken with (false, true)
		// below covers the end footer.
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("释放立即刷新");// 下来达到一定距离时，显示的提示
		// --上拉刷新标签
		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在刷新...");// 刷新时
		endLabels.setReleaseLabel("释放立即刷新");// 上拉达到一定距离时，显示的提示
		
		// -----------------获取后台返回的投资记录数据
		RequestParams params = new RequestParams();
		
		try
		{
			// If encryption throws, the trace is printed and params.put is never reached, so the
			// request is posted without a borrowId parameter.
			params.put("borrowId", DesUtil.encrypt(borrowId, Urls.getMiyao()));
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}

		// The reply arrives asynchronously, and only onSuccess fills the list, so the list stays
		// empty until a successful response comes back.
		client.post(Urls.getBidInvestMsg(), params,
				new AsyncHttpResponseHandler()
				{
					
					@Override
					public void onStart()
					{
						super.onStart();
					}
					
					@Override
					public void onSuccess(int statusCode, String responseString)
					{
						super.onSuccess(statusCode, responseString);
						
						// fastjson maps the response body to BidInvestMsg; each success builds a
						// new adapter that replaces any earlier one on the list.
						BidInvestMsg bidInvestMsg = JSON.parseObject(
								responseString, BidInvestMsg.class);
						investRecordAdapter = new InvestRecordAdapter(
								getBaseContext(), R.layout.investrecord_item,
								bidInvestMsg.getInvestMsgList());
						listView.setAdapter(investRecordAdapter);
						
					}// onSuccess完成
					
				});
		
		
	}
	
	
	// 复写onClick方法
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.image_back:
				finish();
				break;
			case R.id.btn_onceBidRecord:
				// 取得相应的值，如果没有该值，说明还未登录
				userId = getSharedPreferences("LoginMessage",
						Context.MODE_PRIVATE).getString("userId", "");
				// Both values are reread here instead of reusing the onCreate copies, so a login
				// or real-name step finished after this screen opened takes effect. An empty
				// userId goes to Login before the real-name check is made.
				realName = getSharedPreferences("isRealName",
						Context.MODE_PRIVATE).getString("Realname", "");
				if (userId.equalsIgnoreCase(""))
				{
					Intent intent = new Intent(InvestRecordActivity.this,
							Login.class);
					startActivity(intent);
				}else
				{
				if(!realName.equalsIgnoreCase("")&&!realName.equals(null))
				{
					// 如果是已认证用户，跳转立即投资
					Intent intent = new Intent(getBaseContext(),OnceBidActivity.class);
					startActivity(intent);
				}else
				{
					//未实名认证，实名认证弹窗提示
					
					showCustomServiceAlert();
				}
				}
				
			
				break;
			default:
				break;
		}
	}
	
	/**
	 * Creates an empty AlertDialog and shows it, then sets dialog_isrealname as its window
	 * content. The two text views are looked up in that layout. Confirm opens RealNameActivity and
	 * cancels the dialog; cancel only closes it.
	 */
	public void showCustomServiceAlert()
	{

		final AlertDialog dlg = new AlertDialog.Builder(InvestRecordActivity.this).create();
		dlg.show();
		Window window = dlg.getWindow();
		   //设置窗口的内容页面,dialog_isrealname.xml文件中定义view内容
		   window.setContentView(R.layout.dialog_isrealname);
		   TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
		   TextView tv_Cancle = (TextView) window.findViewById(R.id.tv_Cancle);
		   //确定
		   tv_Confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0)
			{
				//跳到实名认证界面
				Intent intent=new Intent(InvestRecordActivity.this.getBaseContext(),RealNameActivity.class);
				
				startActivity(intent);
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
