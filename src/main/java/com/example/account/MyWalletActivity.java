/*
 * Runs a three-page wallet screen: a ViewPager holds three fragments, with the tab labels tv1–tv3
 * and the bars tv_bg_01–tv_bg_03 above it. Tapping a label calls changeView, which only moves the
 * pager. The pager's page-selected callback then recolours the labels and bars, so the highlight
 * follows the pager whether the user taps or swipes. upData posts a red-packet query and writes
 * the result straight into static views of FragmentMyWallet02, so those static fields must already
 * exist when a reply arrives.
 */
package com.example.account;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.account.fragment.FragmentMyWallet01;
import com.example.account.fragment.FragmentMyWallet02;
import com.example.account.fragment.FragmentMyWallet03;
import com.example.adapter.MyWalletTwoAdapter;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.queryRedPacked.Page;
import com.example.entityclass.queryRedPacked.QueryRedPacket;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
	
	
	private ImageView image_back;
	private TextView tv_bg_01, tv_bg_02, tv_bg_03;
	private TextView tv1, tv2, tv3;
	private ViewPager viewPager;
	private ArrayList<Fragment> fragmentList;
	private static final int DEFAULT_OFFSCREEN_PAGES = 0;//页面缓存

	private AsyncHttpClient client;	
	private String userId;
	/**
	 * Replaced by the parsed reply in upData; until then it holds this empty instance.
	 */
	private QueryRedPacket queryRedPacket1 = new QueryRedPacket();
	
	private QueryRedPacket queryRedPacket2 = new QueryRedPacket();
	/**
	 * Set to the server's page list only when the reply reports a non-zero total.
	 */
	private List<Page> page1 = new ArrayList<Page>();
	private List<Page> page2 = new ArrayList<Page>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_wallet);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// Reads the logged-in user id from the private "LoginMessage" preferences, or an empty
		// string if none is stored.
		SharedPreferences pref = getApplication().getSharedPreferences(
				"LoginMessage", MODE_PRIVATE);
		userId = pref.getString("userId", "");
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		image_back = (ImageView) findViewById(R.id.image_back);
		tv_bg_01 = (TextView) findViewById(R.id.tv_bg_01);
		tv_bg_02 = (TextView) findViewById(R.id.tv_bg_02);
		tv_bg_03 = (TextView) findViewById(R.id.tv_bg_03);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		
		// Sets the page-0 highlight by hand, because the listener below only runs when a page is
		// selected later, not for the page shown first.
		tv1.setTextColor(getResources().getColor(R.color.shallblue));
		tv2.setTextColor(getResources().getColor(R.drawable.black));
		tv3.setTextColor(getResources().getColor(R.drawable.black));
		
		tv_bg_01.setBackgroundResource(R.color.shallblue);
		tv_bg_02.setBackgroundResource(R.drawable.gray);
		tv_bg_03.setBackgroundResource(R.drawable.gray);
		
		image_back.setOnClickListener(this);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		
		// Insertion order fixes the page indices: 0, 1 and 2 match tv1, tv2, tv3 and the branches
		// in onPageSelected.
		fragmentList = new ArrayList<Fragment>();
		Fragment fragment1 = new FragmentMyWallet01();
		Fragment fragment2 = new FragmentMyWallet02();
		Fragment fragment3 = new FragmentMyWallet03();
		fragmentList.add(fragment1);
		fragmentList.add(fragment2);
		fragmentList.add(fragment3);
		//给ViewPager设置适配器
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			
			@Override
			public int getCount() {
				return fragmentList.size();
			}
			
			@Override
			public Fragment getItem(int position) {
				return fragmentList.get(position);
			}
		});
		
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Any position other than 0 or 1 falls to the last branch; for example, position 2
				// makes tv3 and tv_bg_03 the highlighted pair.
				if (position==0) {
					tv1.setTextColor(getResources().getColor(R.color.shallblue));
					tv2.setTextColor(getResources().getColor(R.drawable.black));
					tv3.setTextColor(getResources().getColor(R.drawable.black));
					
					tv_bg_01.setBackgroundResource(R.color.shallblue);
					tv_bg_02.setBackgroundResource(R.drawable.gray);
					tv_bg_03.setBackgroundResource(R.drawable.gray);	
				} else if (position==1) {
					tv1.setTextColor(getResources().getColor(R.drawable.black));
					tv2.setTextColor(getResources().getColor(R.color.shallblue));
					tv3.setTextColor(getResources().getColor(R.drawable.black));
					
					tv_bg_01.setBackgroundResource(R.drawable.gray);
					tv_bg_02.setBackgroundResource(R.color.shallblue);
					tv_bg_03.setBackgroundResource(R.drawable.gray);
				} else {
					tv1.setTextColor(getResources().getColor(R.drawable.black));
					tv2.setTextColor(getResources().getColor(R.drawable.black));
					tv3.setTextColor(getResources().getColor(R.color.shallblue));
					
					tv_bg_01.setBackgroundResource(R.drawable.gray);
					tv_bg_02.setBackgroundResource(R.drawable.gray);
					tv_bg_03.setBackgroundResource(R.color.shallblue);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		// Maps each tab label to its page index; the back image closes the activity.
		switch (v.getId()) {
			case R.id.image_back:
				finish();
				break;				
			case R.id.tv1:
				changeView(0);
				break;
			case R.id.tv2:
				changeView(1);
				break;
			case R.id.tv3:
				changeView(2);
				break;
			default:
				break;
		}
		
	}
	/**
	 * 页面跳转时tab位置变化
	 * @param desTab
	 */
	public void changeView(int desTab){
		// Smooth-scrolls to the tab. The resulting page-selected callback does the recolouring, so
		// this method does not touch the labels itself.
		viewPager.setCurrentItem(desTab, true);
	}
	
	/**
	 * Builds a new client on each call and posts userId with status "2", page 1 and page size 6.
	 * On success it fills or hides the list in FragmentMyWallet02.
	 */
	private void upData(String userId) {
		client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		try {
			params.put("userId", userId);//用户ID
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.put("status", "2");//红包状态
		params.put("currentPage", "1");//当前页
		params.put("pageSize", "6");//页大小
		client.post(Urls.getQueryRedPacket(),params,new AsyncHttpResponseHandler(){
			@Override
			public void onStart()
			{
				super.onStart();
			}
			
			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				queryRedPacket1 = JSON.parseObject(content, QueryRedPacket.class);
	
				// TotalNum is compared as a string, so only an exact "0" shows the no-data image;
				// any other value, such as "3", fills the list instead.
				if (queryRedPacket1.getPageBean().getTotalNum().equals("0")) {
					FragmentMyWallet02.image_show2.setVisibility(View.VISIBLE);//无数据
				} else {
					FragmentMyWallet02.image_show2.setVisibility(View.GONE);
					page1 = queryRedPacket1.getPageBean().getPage();
					// A new adapter is built on every non-empty reply and stored in the fragment's
					// static field before it is bound to that fragment's list view.
					FragmentMyWallet02.adapter = new MyWalletTwoAdapter(getApplication(), R.layout.item_my_wallet02, page1);
					FragmentMyWallet02.listview_my_wallet02.setAdapter(FragmentMyWallet02.adapter);
				}
	
			}
	
		});
	}
	
}
