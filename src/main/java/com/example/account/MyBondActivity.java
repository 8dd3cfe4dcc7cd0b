/*
 * Shows five swipeable fragment pages under a row of five tab labels, each paired with a strip
 * view below it. onCreate builds the fragment list, gives it to a FragmentPagerAdapter and
 * registers a page listener, while the labels and the back image send their taps to onClick.
 * Tapping a label calls changeView, which scrolls the pager. The pager then fires onPageSelected,
 * which recolours the labels and strips. Highlight state is set only there and in the starting
 * setup in onCreate. The selected tab gets shallblue text and a shallblue strip; the others get
 * black text and a gray strip.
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
import com.example.account.fragment.FrgFive;
import com.example.account.fragment.FrgFour;
import com.example.account.fragment.FrgOne;
import com.example.account.fragment.FrgThree;
import com.example.account.fragment.FrgTwo;
import com.example.bubuying.BaseActivity;

import java.util.ArrayList;

public class MyBondActivity extends BaseActivity implements View.OnClickListener{

	private	ViewPager			viewPager;
	/**
	 * Pages in tab order: index i belongs to label tv(i+1) and strip tv_bg_0(i+1), and the adapter
	 * reads its size and items straight from this list.
	 */
	private	ArrayList<Fragment>	fragmentList;
	private	TextView			tv1;
	private	TextView			tv2;
	private	TextView			tv3;
	private	TextView			tv4;
	private	TextView			tv5;
	/**
	 * Strips paired with tv1 to tv5; their background marks which tab is selected.
	 */
	private	TextView			tv_bg_01;
	private	TextView			tv_bg_02;
	private	TextView			tv_bg_03;
	private	TextView			tv_bg_04;
	private	TextView			tv_bg_05;
	private TextView 			tv_customTitle;
	private ImageView	 		image_customBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; calling this after content is
		// added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		// 透明状态栏
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// 透明导航栏
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		setContentView(R.layout.activity_mybond);
		image_customBack  = (ImageView)findViewById(R.id.image_customBack);
		tv_customTitle    = (TextView)findViewById(R.id.tv_customTitle);
		tv_customTitle.setText("我的债权");
		image_customBack.setOnClickListener(this);
		
		// 初始化数据
		viewPager		= (ViewPager)findViewById(R.id.viewPager);
		tv_bg_01		= (TextView)this.findViewById(R.id.tv_bg_01);
		tv_bg_02		= (TextView)this.findViewById(R.id.tv_bg_02);
		tv_bg_03		= (TextView)this.findViewById(R.id.tv_bg_03);
		tv_bg_04		= (TextView)this.findViewById(R.id.tv_bg_04);
		tv_bg_05		= (TextView)this.findViewById(R.id.tv_bg_05);
		tv1				= (TextView)this.findViewById(R.id.tv1);
		tv2				= (TextView)this.findViewById(R.id.tv2);
		tv3				= (TextView)this.findViewById(R.id.tv3);
		tv4				= (TextView)this.findViewById(R.id.tv4);
		tv5				= (TextView)this.findViewById(R.id.tv5);
		// The starting colours mirror the position 0 branch of onPageSelected, because the pager
		// opens on page 0. These five text colours and the five backgrounds below must stay in
		// step with that branch.
		tv1.setTextColor(this.getResources().getColor(R.color.shallblue));
		tv2.setTextColor(this.getResources().getColor(R.drawable.black));
		tv3.setTextColor(this.getResources().getColor(R.drawable.black));
		tv4.setTextColor(this.getResources().getColor(R.drawable.black));
		tv5.setTextColor(this.getResources().getColor(R.drawable.black));
		tv_bg_01.setBackgroundResource(R.color.shallblue);
		tv_bg_02.setBackgroundResource(R.drawable.gray);
		tv_bg_03.setBackgroundResource(R.drawable.gray);
		tv_bg_04.setBackgroundResource(R.drawable.gray);
		tv_bg_05.setBackgroundResource(R.drawable.gray);
		
		
		// All five labels share this activity as their listener; onClick tells them apart by view
		// id.
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		tv4.setOnClickListener(this);
		tv5.setOnClickListener(this);
		
		
		fragmentList = new ArrayList<Fragment>();
		Fragment tab01 = new FrgOne();
		Fragment tab02 = new FrgTwo();
		Fragment tab03 = new FrgThree();
		Fragment tab04 = new FrgFour();
		Fragment tab05 = new FrgFive();

		// Insertion order sets each page's index, so it must match the indexes used in onClick and
		// in onPageSelected.
		fragmentList.add(tab01);
		fragmentList.add(tab02);
		fragmentList.add(tab03);
		fragmentList.add(tab04);
		fragmentList.add(tab05);
		
		// Keeps one page on each side of the current page attached. For example, on index 2 the
		// pages at 1 and 3 stay built, while the FragmentPagerAdapter detaches 0 and 4, dropping
		// their views but keeping the fragment instances.
		viewPager.setOffscreenPageLimit(1);
		// getItem returns the prebuilt fragments. FragmentPagerAdapter calls it only when the
		// fragment manager has no fragment yet for that position.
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
		// Fires when a page becomes current, whether the user swiped or changeView moved the
		// pager.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onPageSelected(int arg0) {
				// Each branch paints exactly one label and strip shallblue and the other four
				// black and gray. For example, index 3 lights tv4 and tv_bg_04. A position outside
				// 0 to 4 matches no branch and leaves the colours as they were.
				if (arg0==0) {
					tv1.setTextColor(getResources().getColor(R.color.shallblue));
					tv2.setTextColor(getResources().getColor(R.drawable.black));
					tv3.setTextColor(getResources().getColor(R.drawable.black));
					tv4.setTextColor(getResources().getColor(R.drawable.black));
					tv5.setTextColor(getResources().getColor(R.drawable.black));
					tv_bg_01.setBackgroundResource(R.color.shallblue);
					tv_bg_02.setBackgroundResource(R.drawable.gray);
					tv_bg_03.setBackgroundResource(R.drawable.gray);
					tv_bg_04.setBackgroundResource(R.drawable.gray);
					tv_bg_05.setBackgroundResource(R.drawable.gray);
					
				}
				if (arg0==1) {
					tv1.setTextColor(getResources().getColor(R.drawable.black));
					tv2.setTextColor(getResources().getColor(R.color.shallblue));
					tv3.setTextColor(getResources().getColor(R.drawable.black));
					tv4.setTextColor(getResources().getColor(R.drawable.black));
					tv5.setTextColor(getResources().getColor(R.drawable.black));
					tv_bg_01.setBackgroundResource(R.drawable.gray);
					tv_bg_02.setBackgroundResource(R.color.shallblue);
					tv_bg_03.setBackgroundResource(R.drawable.gray);
					tv_bg_04.setBackgroundResource(R.drawable.gray);
					tv_bg_05.setBackgroundResource(R.drawable.gray);
				}
				if (arg0==2) {
					tv1.setTextColor(getResources().getColor(R.drawable.black));
					tv2.setTextColor(getResources().getColor(R.drawable.black));
					tv3.setTextColor(getResources().getColor(R.color.shallblue));
					tv4.setTextColor(getResources().getColor(R.drawable.black));
					tv5.setTextColor(getResources().getColor(R.drawable.black));
					tv_bg_01.setBackgroundResource(R.drawable.gray);
					tv_bg_02.setBackgroundResource(R.drawable.gray);
					tv_bg_03.setBackgroundResource(R.color.shallblue);
					tv_bg_04.setBackgroundResource(R.drawable.gray);
					tv_bg_05.setBackgroundResource(R.drawable.gray);
				}
				if (arg0==3) {
					tv1.setTextColor(getResources().getColor(R.drawable.black));
					tv2.setTextColor(getResources().getColor(R.drawable.black));
					tv3.setTextColor(getResources().getColor(R.drawable.black));
					tv4.setTextColor(getResources().getColor(R.color.shallblue));
					tv5.setTextColor(getResources().getColor(R.drawable.black));
					tv_bg_01.setBackgroundResource(R.drawable.gray);
					tv_bg_02.setBackgroundResource(R.drawable.gray);
					tv_bg_03.setBackgroundResource(R.drawable.gray);
					tv_bg_04.setBackgroundResource(R.color.shallblue);
					tv_bg_05.setBackgroundResource(R.drawable.gray);
				}
				if (arg0==4) {
					tv1.setTextColor(getResources().getColor(R.drawable.black));
					tv2.setTextColor(getResources().getColor(R.drawable.black));
					tv3.setTextColor(getResources().getColor(R.drawable.black));
					tv4.setTextColor(getResources().getColor(R.drawable.black));
					tv5.setTextColor(getResources().getColor(R.color.shallblue));
					tv_bg_01.setBackgroundResource(R.drawable.gray);
					tv_bg_02.setBackgroundResource(R.drawable.gray);
					tv_bg_03.setBackgroundResource(R.drawable.gray);
					tv_bg_04.setBackgroundResource(R.drawable.gray);
					tv_bg_05.setBackgroundResource(R.color.shallblue);
				}
			}
			// Scroll offsets and scroll state are not used; only the selected position matters.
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
		// Maps each label to its zero-based page index, so tv3 leads to changeView(2).
		switch (v.getId()) {
		case R.id.tv1:
			changeView(0);
			break;
		case R.id.tv2:
			changeView(1);
			break;
		case R.id.tv3:
			changeView(2);
			break;
		case R.id.tv4:
			changeView(3);
			break;
		case R.id.tv5:
			changeView(4);
			break;
		case R.id.image_customBack:
			finish();
			break;
		default:
			break;
		}
		
	}
	/**
	 * Animates the pager to the given index. The highlight changes afterwards through
	 * onPageSelected, not here, and only if the index differs from the current page.
	 */
	public void changeView(int desTab) {  
        viewPager.setCurrentItem(desTab, true);  
    }
	
	 /**
	  * Finishes on the back key, then returns false for every key, so the event is reported as not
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
