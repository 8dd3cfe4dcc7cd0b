/*
 * Shows three swipeable fragment pages under three tab labels with matching strips. Tapping a
 * label calls changeView, the pager fires onPageSelected, and that listener recolours the labels
 * and strips. The selected tab gets shallblue text and strip; the others get black text and a gray
 * strip. The back image and the back key both finish the activity.
 */
package com.example.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.account.fragment.FragmentMyInvest01;
import com.example.account.fragment.FragmentMyInvest02;
import com.example.account.fragment.FragmentMyInvest03;
import com.example.bubuying.BaseActivity;

import java.util.ArrayList;

public class MyInvestActivity extends BaseActivity implements View.OnClickListener{
	
	private	ViewPager		viewPager;
	/**
	 * Pages in tab order; index i belongs to label tv(i+1) and strip tv_bg_0(i+1).
	 */
	private	ArrayList<Fragment>	fragmentList;
	private ImageView       image_view_back;
	private TextView		tv1;
	private TextView		tv2;
	private TextView		tv3;
	private	TextView		tv_bg_01;
	private	TextView		tv_bg_02;
	private	TextView		tv_bg_03;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView; the status bar flag is added after the content here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_invest);
		//透明状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		viewPager 			= (ViewPager) findViewById(R.id.viewPager);
		image_view_back 	= (ImageView) findViewById(R.id.image_view_back);
		tv_bg_01			= (TextView) this.findViewById(R.id.tv_bg_01);
		tv_bg_02			= (TextView)  this.findViewById(R.id.tv_bg_02);
		tv_bg_03			= (TextView)  this.findViewById(R.id.tv_bg_03);
		tv1					= (TextView) findViewById(R.id.tv1);
		tv2					= (TextView) findViewById(R.id.tv2);
		tv3					= (TextView) findViewById(R.id.tv3);
		// Starting colours match the position 0 branch of onPageSelected, since the pager opens on
		// page 0.
		tv1.setTextColor(this.getResources().getColor(R.color.shallblue));
		tv2.setTextColor(this.getResources().getColor(R.drawable.black));
		tv3.setTextColor(this.getResources().getColor(R.drawable.black));
		tv_bg_01.setBackgroundResource(R.color.shallblue);
		tv_bg_02.setBackgroundResource(R.drawable.gray);
		tv_bg_03.setBackgroundResource(R.drawable.gray);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		image_view_back.setOnClickListener(this);
		
		fragmentList = new ArrayList<Fragment>();
		Fragment tab01 = new FragmentMyInvest01();
		Fragment tab02 = new FragmentMyInvest02();
		Fragment tab03 = new FragmentMyInvest03();

		fragmentList.add(tab01);
		fragmentList.add(tab02);
		fragmentList.add(tab03);
		
		// With three pages, a limit of 2 keeps every page attached from any position. For example,
		// on index 0 the pages at 1 and 2 are both within two steps.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override  
            public int getCount() {
				return fragmentList.size();
			}
			@Override
			public Fragment getItem(int position) {
				return fragmentList.get(position);
			}
		}
		);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onPageSelected(int arg0) {
				// Any position other than 0 or 1 falls into the final else and highlights the
				// third tab. With three pages, that can only be index 2.
				if (arg0==0) {
					tv1.setTextColor(getResources().getColor(R.color.shallblue));
					tv2.setTextColor(getResources().getColor(R.drawable.black));
					tv3.setTextColor(getResources().getColor(R.drawable.black));
					tv_bg_01.setBackgroundResource(R.color.shallblue);
					tv_bg_02.setBackgroundResource(R.drawable.gray);
					tv_bg_03.setBackgroundResource(R.drawable.gray);
				}
				else if (arg0==1) {
					tv1.setTextColor(getResources().getColor(R.drawable.black));
					tv2.setTextColor(getResources().getColor(R.color.shallblue));
					tv3.setTextColor(getResources().getColor(R.drawable.black));
					tv_bg_01.setBackgroundResource(R.drawable.gray);
					tv_bg_02.setBackgroundResource(R.color.shallblue);
					tv_bg_03.setBackgroundResource(R.drawable.gray);
				}else {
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
	public void onClick(View view) {
		// Maps each label to its zero-based page index, so tv2 leads to changeView(1).
		switch (view.getId()) {
		case R.id.tv1:
			changeView(0);
			break;
		case R.id.tv2:
			changeView(1);
			break;
		case R.id.tv3:
			changeView(2);
			break;
		case R.id.image_view_back:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Scrolls the pager with animation; the colour change follows through onPageSelected.
	 */
	public void changeView(int desTab) {  
        viewPager.setCurrentItem(desTab, true);  
    }
	
	 /**
	  * Finishes on the back key but returns false for every key, so the event is reported as not
	  * handled.
	  */
	 @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	        if (keyCode == KeyEvent.KEYCODE_BACK) {  
	            //结束Activity&从栈中移除该Activity  
	        	finish(); 
	        }  
	        return false;  
	    }
}
