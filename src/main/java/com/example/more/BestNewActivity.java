/*
 * Switches between two fragments in one container using a left and a right tab. setDefaultFragment
 * puts the first fragment in place at creation. Each tab click then adds its fragment on first
 * use, or just shows it, and hides the other. The click also swaps which tab is enabled and white,
 * so the current tab cannot be clicked again. The back image finishes the activity.
 */
package com.example.more;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.more.fragment.FragmentBestNew01;
import com.example.more.fragment.FragmentBestNew02;

public class BestNewActivity extends BaseActivity implements OnClickListener {
	private FragmentBestNew01 fragmentBestNew01;
	private FragmentBestNew02 fragmentBestNew02;
	private TextView tv_left, tv_right;
	private ImageView image_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bestnew);
		fragmentBestNew01 = new FragmentBestNew01();
		fragmentBestNew02 = new FragmentBestNew02();

		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		image_back = (ImageView) findViewById(R.id.image_back);
		
		tv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		
		image_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// 设置默认的Fragment
		setDefaultFragment();
	}

	@Override
	public void onClick(View arg0) {
		// A new transaction is begun on every click and committed at the end, even when the id
		// matches neither tab.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		switch (arg0.getId()) {
		case R.id.tv_left:
			// isAdded tells whether the fragment is already attached. A FragmentManager throws if
			// the same fragment is added twice, so later clicks only change visibility.
			if (!fragmentBestNew01.isAdded()) {
				transaction.add(R.id.id_content, fragmentBestNew01);
				transaction.show(fragmentBestNew01).hide(fragmentBestNew02);
			} else {
				transaction.show(fragmentBestNew01).hide(fragmentBestNew02);
			}

			// Disabling the selected tab stops repeat clicks on it, and the white and blue colours
			// mark the selected and unselected tab.
			tv_left.setEnabled(false);
			tv_right.setEnabled(true);
			tv_left.setTextColor(getResources().getColor(R.color.white));
			tv_right.setTextColor(getResources().getColor(R.color.bestnewblue));
			break;
		case R.id.tv_right:
			if (!fragmentBestNew02.isAdded()) {
				transaction.add(R.id.id_content, fragmentBestNew02);
				transaction.show(fragmentBestNew02).hide(fragmentBestNew01);
			} else {
				transaction.show(fragmentBestNew02).hide(fragmentBestNew01);
			}

			tv_left.setEnabled(true);
			tv_right.setEnabled(false);
			tv_left.setTextColor(getResources().getColor(R.color.bestnewblue));
			tv_right.setTextColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * replace leaves only fragmentBestNew01 in the container at start. fragmentBestNew02 is added
	 * later, on the first right-tab click.
	 */
	private void setDefaultFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		fragmentBestNew01 = new FragmentBestNew01();
		transaction.replace(R.id.id_content, fragmentBestNew01);

		// 提交事务
		transaction.commit();

		// Sets the same tab state as a left-tab click, so the start screen looks as if the left
		// tab was chosen.
		tv_left.setEnabled(false);
		tv_right.setEnabled(true);
		tv_left.setTextColor(getResources().getColor(R.color.white));
		tv_right.setTextColor(getResources().getColor(R.color.bestnewblue));
	}
}
