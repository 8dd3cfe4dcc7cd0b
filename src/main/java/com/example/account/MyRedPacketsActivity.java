/*
 * Shows the red-packets screen by inflating its layout; the activity adds no behaviour of its own.
 */
package com.example.account;

import android.os.Bundle;

import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;

//我的红包
public class MyRedPacketsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_red_packets);
	}

}
