/*
 * Shows a launch screen for SPLASH_DELAY_MILLIS, then sets flag, starts MainActivity and finishes
 * itself, so Back does not return here.
 */
package com.example.guideandstart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.brabeza.mobile.app.R;
import com.example.bubuying.MainActivity;

/**
 * 启动页，显示片刻后进入主界面
 */
public class SplashActivity extends Activity {

	/**
	 * 为真时主界面检查一次新版本（MainActivity读取后置为假）
	 */
	public static boolean flag = false;

	/**
	 * 延时启动
	 */
	private static final long SPLASH_DELAY_MILLIS = 1500;

	/**
	 * Created on the main thread with its looper, so goHome runs on the UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, because the window rejects feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				goHome();
			}
		}, SPLASH_DELAY_MILLIS);
	}

	/**
	 * 进入主界面
	 */
	private void goHome() {
		flag = true;
		Intent intent = new Intent(SplashActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Dropping pending callbacks means that leaving early does not launch MainActivity after
		// the splash screen is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
