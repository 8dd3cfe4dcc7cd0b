/*
 * Shows a two-page screen where a ViewPager hosts FragmentPaymentPlan01 and FragmentPaymentPlan02
 * under two header labels with underline bars. Taps on the labels call changeView and swipes move
 * the pager directly. In both cases onPageSelected recolours the labels and bars, so header
 * styling tracks the pager's current item. The back arrow and the hardware back key both finish
 * the activity.
 */
package com.example.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.account.fragment.FragmentPaymentPlan01;
import com.example.account.fragment.FragmentPaymentPlan02;
import com.example.bubuying.BaseActivity;

import java.util.ArrayList;

public class PaymentPlanActivity extends BaseActivity implements View.OnClickListener{

	private ViewPager viewPager;
	private ArrayList<Fragment> fragmentList;
	private ImageView image_customBack;
	private TextView tv_customTitle,tv1,tv2,tv_bg_01,tv_bg_02;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paymentplan);
		viewPager=(ViewPager)findViewById(R.id.viewPager);
		
		tv_bg_01=(TextView)findViewById(R.id.tv_bg_01);
		tv_bg_02=(TextView)findViewById(R.id.tv_bg_02);
		
		tv1=(TextView)findViewById(R.id.tv1);
		tv2=(TextView)findViewById(R.id.tv2);
		
		// The page-0 look is set by hand because onPageSelected runs only on later page changes.
		// Keep this block in step with the position-0 branch below.
		tv1.setTextColor(getResources().getColor(R.color.shallblue));
		tv2.setTextColor(getResources().getColor(R.drawable.black));
		tv_bg_01.setBackgroundResource(R.color.shallblue);
		tv_bg_02.setBackgroundResource(R.drawable.gray);
		
		image_customBack=(ImageView)findViewById(R.id.image_customBack);
		image_customBack.setOnClickListener(this);
		tv_customTitle=(TextView)findViewById(R.id.tv_customTitle);
		tv_customTitle.setText("回款计划");
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		
		// List order fixes the page indexes: position 0 is FragmentPaymentPlan01 and position 1 is
		// FragmentPaymentPlan02, matching the tv1/tv2 handling in onClick and onPageSelected.
		fragmentList=new ArrayList<Fragment>();
		
		Fragment tab01=new FragmentPaymentPlan01();
		Fragment tab02=new FragmentPaymentPlan02();
		
		fragmentList.add(tab01);
		fragmentList.add(tab02);
		
		viewPager.setOffscreenPageLimit(1);// 预加载1個pager
		
		// Both adapter methods read fragmentList, so the page count and page content come from
		// that list. An index outside it would throw from ArrayList.get.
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
		
		viewPager.setOffscreenPageLimit(1);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// With two pages, each selection matches exactly one of these checks. The active
				// tab gets the shallblue text and bar, and the other tab gets the black text and
				// the gray bar.
				if (position==0) {
					tv1.setTextColor(getResources().getColor(R.color.shallblue));
					tv2.setTextColor(getResources().getColor(R.drawable.black));
					tv_bg_01.setBackgroundResource(R.color.shallblue);
					tv_bg_02.setBackgroundResource(R.drawable.gray);
				}
				if (position==1) {
					tv1.setTextColor(getResources().getColor(R.drawable.black));
					tv2.setTextColor(getResources().getColor(R.color.shallblue));
					tv_bg_01.setBackgroundResource(R.drawable.gray);
					tv_bg_02.setBackgroundResource(R.color.shallblue);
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
		switch (v.getId()) {
		case R.id.tv1:
			changeView(0);
			break;
		case R.id.tv2:
			changeView(1);
			break;
		case R.id.image_customBack:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Smooth-scrolls to the given page. The selection then triggers onPageSelected, which updates
	 * the header styling.
	 */
	public void changeView(int desTab){
		viewPager.setCurrentItem(desTab, true);
	}
	
	/**
	 * The back key finishes the activity. Every key, back included, returns false, so this method
	 * reports the event as not handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}
}
