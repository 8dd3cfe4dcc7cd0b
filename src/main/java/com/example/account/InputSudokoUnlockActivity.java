/*
 * Gesture-pattern unlock screen that checks the drawn pattern against the one stored for the
 * logged-in user and counts failed attempts in persistent preferences. onCreate reads the user id
 * and stored pattern, shows the cached head image, then sends two requests sharing one parameter
 * set: one refreshes the head image URL cache and the other fills the masked mobile number. A
 * correct pattern closes the screen and resets the counter to 5. Each wrong pattern lowers the
 * counter until it reaches 1, when the screen locks, clears stored login data and offers a relogin
 * dialog.
 */
package com.example.account;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.circleheadportrait.CircleImageView;
import com.example.customcontrol.sudokounlock.SudokoView;
import com.example.entityclass.AccountFunds;
import com.example.entityclass.userinfo.UserInfo;
import com.example.tools.HiddenString;
import com.example.tools.SharedpreferencesTool;
import com.example.tools.Urls;
import com.example.tools.VibratorUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class InputSudokoUnlockActivity extends BaseActivity implements View.OnClickListener{
	private SudokoView mSudokoView = null;
	private CircleImageView circleImageView_headportrait;
	private TextView tv_changeAccount;
	private TextView tv_mobileNumber;
	private TextView tv_wangjishoushimima;
	private String sudokoUnlock;
	private String userId = "";
	/**
	 * Set to true once attempts run out, so a later correct pattern no longer closes the screen.
	 */
	private boolean lock =false;
	private SharedPreferences.Editor editor;
	private SharedPreferences.Editor editorSuccessSudokoUnlock;
	private SharedPreferences.Editor realEditor;
	private AccountFunds accountFunds;
	private SharedPreferences prefLoginMessage;
	private DisplayImageOptions options = null;
	/**
	 * Static, so the remaining-attempt count it holds is shared by every instance; it is reloaded
	 * from preferences on each failed attempt.
	 */
	public static int i =5; 
	private Intent getIntent;
	/**
	 * Static flag shared across back presses; the 2-second timer in exitBy2Click resets it.
	 */
	private static Boolean isExit = false;
	/**
	 * 退出广播接收器
	 */
	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Another screen sending the "ExitJGGJS" broadcast closes this one.
			InputSudokoUnlockActivity.this.finish();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inputsudokoview);
		circleImageView_headportrait=(CircleImageView) findViewById(R.id.circleImageView_headportrait);
		circleImageView_headportrait.setBorderColor(getResources().getColor(R.color.transparentwhile));
		circleImageView_headportrait.setBorderWidth(1);
		tv_changeAccount=(TextView) findViewById(R.id.tv_changeAccount);
		tv_wangjishoushimima=(TextView) findViewById(R.id.tv_wangjishoushimima);
		tv_changeAccount.setOnClickListener(this);
		tv_wangjishoushimima.setOnClickListener(this);
		try {
			// Runs before the Urls getters used further down; an IOException is only printed and
			// setup continues.
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		initOptions();
		SharedPreferences settings = getSharedPreferences("headImgUrl", Context.MODE_PRIVATE);
		// Shows the last cached head image URL, or a fixed default if none is cached, before any
		// network reply arrives.
		ImageLoader.getInstance().displayImage( settings.getString("url", "http://ww2.sinaimg.cn/large/49aaa343jw1dgwd0qvb4pj.jpg"), circleImageView_headportrait, options );
		editorSuccessSudokoUnlock = getSharedPreferences("SuccessSudokoUnlock", Context.MODE_PRIVATE).edit();
		this.editor = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit();
		this.realEditor = getSharedPreferences("isRealName", Context.MODE_PRIVATE).edit();
		// Reads the same "LoginMessage" file that editor writes to, so the clear() on a lockout
		// also drops this userId for later screens.
		this.prefLoginMessage = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		this.userId = this.prefLoginMessage.getString("userId", "");
		getIntent = getIntent();
		// The stored pattern is keyed by userId, so each account keeps its own pattern.
		sudokoUnlock=SharedpreferencesTool.GetSharedpreferences(InputSudokoUnlockActivity.this, "UseSudokoUnlockTab",userId);
		mSudokoView=(SudokoView) findViewById(R.id.sudoko);
		tv_mobileNumber=(TextView) findViewById(R.id.tv_mobileNumber);
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("Token",this.getToken());
		// Timeout of 120 000 ms, that is 120 seconds, applied to both posts below.
		client.setTimeout(1000*120);
		//获取用户头像
		client.post(Urls.getAccountFunds(), params,new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode,  content);
				accountFunds=JSON.parseObject(content, AccountFunds.class);
				SharedPreferences settings = getSharedPreferences("headImgUrl", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit(); 
				// Caching the new URL lets the next onCreate, and onFailure, show the current
				// image without a request.
				editor.putString("url", accountFunds.getHeadImageUrl());
				editor.commit();
				ImageLoader.getInstance().displayImage( accountFunds.getHeadImageUrl(), circleImageView_headportrait, options );
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				SharedPreferences settings = getSharedPreferences("headImgUrl", Context.MODE_PRIVATE);
				ImageLoader.getInstance().displayImage( settings.getString("url", "http://ww2.sinaimg.cn/large/49aaa343jw1dgwd0qvb4pj.jpg"), circleImageView_headportrait, options );
			}
		});
		//获取用户个人信息 
		client.post(Urls.getQueryUserInfo(), params,new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode,  content);
				UserInfo userInfo=JSON.parseObject(content, UserInfo.class);
				// The phone number is shown only after HiddenString masks it.
				tv_mobileNumber.setText(HiddenString.HiddenMobile(userInfo.getMobilePhone()));
			}
		});
		//手势密码输入完成后校验
		mSudokoView.setOnLockFinishListener(new SudokoView.OnLockFinishListener() {
			@Override
			public void finish(StringBuilder lockString) {
				// Both checks are needed: after a lockout, lock stays true and a matching pattern
				// falls through to the failure branch.
				if(sudokoUnlock.equals(lockString.toString()) && lock==false){
					InputSudokoUnlockActivity.this.finish();	
					// A success restores the full five attempts for the next unlock.
					SharedpreferencesTool.SetSharedpreferencesInteger(InputSudokoUnlockActivity.this, "sudokoUnlockFrequency", "Frequency", 5);
				}else{
					// Starting from a stored 5, failures store 4, 3, 2 and then 1, so the fifth
					// failure reads 1 here and locks the screen.
					i=SharedpreferencesTool.GetSharedpreferencesInteger(InputSudokoUnlockActivity.this, "sudokoUnlockFrequency", "Frequency");
					if(i==1){
						mSudokoView.clearPoint();
						lock=true;
						showCustomServiceAlert2();
						// Clears the login, "SuccessSudokoUnlock" and "isRealName" preference
						// files, so the user must sign in again.
						editor.clear().commit();
						editorSuccessSudokoUnlock.clear().commit();
						realEditor.clear().commit();
					}else{
						mSudokoView.clearPoint();
						Toast.makeText(getBaseContext(), "解锁失败,还有"+(--i)+"次机会", Toast.LENGTH_SHORT).show(); 
						SharedpreferencesTool.SetSharedpreferencesInteger(InputSudokoUnlockActivity.this, "sudokoUnlockFrequency", "Frequency", i);
						// Vibrates for 1000 ms to signal the failed attempt.
						VibratorUtil.Vibrate(InputSudokoUnlockActivity.this, 1000);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_wangjishoushimima:
			showCustomServiceAlert();
			break;
		case R.id.tv_changeAccount:
			Intent login = new Intent(this.getBaseContext(),Login.class);
			startActivity(login);
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
        IntentFilter filter = new IntentFilter();
        // The receiver listens while the screen is resumed and is unregistered in onDestroy.
        filter.addAction("ExitJGGJS");
        registerReceiver(broadcastReceiver, filter);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Dialog for the "forgot pattern" link. Confirm clears RegistActivity.registStatus, sets the
	 * ForgetSudokoPassword flag and opens Login. Cancel only closes the dialog.
	 */
	private void showCustomServiceAlert(){  
		final AlertDialog dlg = new AlertDialog.Builder(this).create();  
		dlg.show();  
		Window window = dlg.getWindow();  
		window.setContentView(R.layout.dialog_forgethandpassword);
		
		TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
		TextView tv_Cancle = (TextView) window.findViewById(R.id.tv_Cancle);
	
		tv_Confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegistActivity.registStatus=false;
				SharedpreferencesTool.SetSharedpreferencesBoolean(InputSudokoUnlockActivity.this, "sudokoUnlockFrequency", "ForgetSudokoPassword", true);
				Intent login = new Intent(getBaseContext(),Login.class);
				startActivity(login);
				dlg.cancel(); 
			}
		});
		
		tv_Cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();  
			}
		});
	}  
	
	/**
	 * Relogin dialog shown after the last attempt fails. It has only a confirm button, so leaving
	 * it always leads to Login.
	 */
	private void showCustomServiceAlert2(){  
		final AlertDialog dlg = new AlertDialog.Builder(this).create();  
		dlg.show();  
		Window window = dlg.getWindow();  
		window.setContentView(R.layout.dialog_handfailurerelogin);
		
		TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
	
		tv_Confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegistActivity.registStatus=false;
				Intent login = new Intent(getBaseContext(),Login.class);
				startActivity(login);
				dlg.cancel();  
				// Writes the "NULLDATA" marker over this user's stored pattern, after the login
				// preferences were already cleared on lockout.
				SharedpreferencesTool.SetSharedpreferences(InputSudokoUnlockActivity.this, "UseSudokoUnlockTab",userId, "NULLDATA");
			}
		});
	} 
	 
	/**
	* 监听返回键退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // The back key never closes the screen directly; it goes through the two-press exit check.
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
	   exitBy2Click();
	  }
	  // Returns false for every key and never calls super.onKeyDown.
	  return false;
	}
	/**
	* 双击退出函数
	*/
	private void exitBy2Click() {
	  Timer tExit = null;
	  // The first press sets the flag and starts a 2000 ms timer that clears it. A second press
	  // within that window finishes the screen and broadcasts the app-wide exit.
	  if (isExit == false) {
	   isExit = true; // 准备退出
	   Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
	   tExit = new Timer();
	   tExit.schedule(new TimerTask() {
	    @Override
	    public void run() {
	     isExit = false; 
	    }
	   }, 2000); 
	  } else {
	   finish();
	   myExit();// 直接退出
	  }
	}
	 private void myExit() {
		 Intent intent = new Intent();
		 // The "ExitApp" action is broadcast for other registered screens to finish too.
		 intent.setAction("ExitApp");
		 sendBroadcast(intent);
		 super.finish();
	 	}
	 //异步图片加载器的配置
    private void initOptions(){
    	// A failed load shows head_default_img. Images are cached in memory and on disk and
    	// decoded as RGB_565, which uses 2 bytes per pixel instead of the 4 of ARGB_8888.
    	options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.head_default_img)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();		
    }
}
