/*
 * Hosts the app's four bottom-tab screens in one container, keeps the tab bar in step with the
 * screen shown, and checks the server for a newer app version. Each tab press sends a refresh
 * broadcast, adds its fragment to the container on first use, then shows it and hides the other
 * three, so added fragments are hidden rather than destroyed. The selected tab gets a blue label
 * and an enabled icon, and its own layout is disabled so pressing it again does nothing. The
 * version check posts the installed version and stores the server's notes, download URL and
 * must-upgrade flag in fields. It then passes a message code to a Handler that shows an optional
 * or a mandatory dialog, and accepting either one downloads the APK on a background thread and
 * opens the system installer.
 */
package com.example.bubuying;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.account.Login;
import com.example.account.RegistActivity;
import com.example.entityclass.UpdataInfo;
import com.example.fragment.FragmentAccount;
import com.example.fragment.FragmentIndex;
import com.example.fragment.FragmentManageMoney;
import com.example.fragment.FragmentMore;
import com.example.guideandstart.SplashActivity;
import com.example.tools.CheckNetWork;
import com.example.tools.Dialog;
import com.example.tools.NetBroadcastReceiver;
import com.example.tools.QueryVersion;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面，拥有四个fragment
 * 
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
		NetBroadcastReceiver.netEventHandler {

	/**
	 * 底部的布局
	 */
	private LinearLayout linearlayout_myinvest;
	private LinearLayout linearlayout_myloan;
	private LinearLayout linearlayout_mytransfer;
	private LinearLayout linearlayout_mime;

	/**
	 * 底部的图片
	 */
	private ImageView linearlayout_myinvest_image;
	private ImageView linearlayout_myloan_image;
	private ImageView linearlayout_mytransfer_image;
	private ImageView linearlayout_mime_image;

	/**
	 * 底部的文字
	 */
	private TextView linearlayout_myinvest_text;
	private TextView linearlayout_myloan_text;
	private TextView linearlayout_mytransfer_text;
	private TextView linearlayout_mime_text;

	/**
	 * Opened in onCreate from the "LoginMessage" file; the account tab and onRestart read "userId"
	 * from it each time, so a login done in another screen is seen without recreating this one.
	 */
	private SharedPreferences prefLoginMessage;
	/**
	 * An empty string, not null, means no user is logged in; the account tab tests for "" before
	 * showing the account screen.
	 */
	private String userId = null;

	/**
	 * 四个fragment
	 */
	private FragmentIndex fragmentIndex;
	private FragmentManageMoney fragmentManageMoney;
	private FragmentAccount fragmentAccount;
	private FragmentMore fragmentMore;

	public static Boolean noticestatic = false;

	public static int status = 0;
	public static boolean flag = true;
	/**
	 * 延时启动
	 */
	private static final long SPLASH_DELAY_MILLIS = 3000;

	/**
	 * 更新信息
	 */
	private String message = null;
	/**
	 * 新版本的下载url
	 */
	private String downloadUrl = null;
	// 标志位，表示后台是否有新的版本
	@SuppressWarnings("unused")
	private boolean version_flag = false;
	// 判断是否需要强制更新
	private String mustUpgrade = null;

	/**
	 * Set to true outside this class; onRestart reads it, switches to the account tab and clears
	 * it, so the switch happens once per setting.
	 */
	public static boolean registHandPasswordStatus = false;

	private static final String SHAREDPREFERENCES_NAME = "first_pref";

	/**
	 * Static, so the two-press exit window is shared across instances; it is true for the 2000 ms
	 * after the first back press.
	 */
	private static Boolean isExit = false;

	private int pendingTab;

	/**
	 * Finishes this activity when an "ExitApp" broadcast arrives; it is registered in onResume and
	 * unregistered in onDestroy.
	 */
	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}

	};

	/**
	 * The body is empty and super is not called, so nothing is written into outState here.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);

		// 底部的布局
		linearlayout_myinvest = (LinearLayout) findViewById(R.id.linearlayout_myinvest);
		linearlayout_myloan = (LinearLayout) findViewById(R.id.linearlayout_myloan);
		linearlayout_mytransfer = (LinearLayout) findViewById(R.id.linearlayout_mytransfer);
		linearlayout_mime = (LinearLayout) findViewById(R.id.linearlayout_mime);

		// 底部图片
		linearlayout_myinvest_image = (ImageView) findViewById(R.id.linearlayout_myinvest_image);
		linearlayout_myloan_image = (ImageView) findViewById(R.id.linearlayout_myloan_image);
		linearlayout_mytransfer_image = (ImageView) findViewById(R.id.linearlayout_mytransfer_image);
		linearlayout_mime_image = (ImageView) findViewById(R.id.linearlayout_mime_image);

		// 底部文字
		linearlayout_myinvest_text = (TextView) findViewById(R.id.linearlayout_myinvest_text);
		linearlayout_myloan_text = (TextView) findViewById(R.id.linearlayout_myloan_text);
		linearlayout_mytransfer_text = (TextView) findViewById(R.id.linearlayout_mytransfer_text);
		linearlayout_mime_text = (TextView) findViewById(R.id.linearlayout_mime_text);

		linearlayout_myinvest.setOnClickListener(this);
		linearlayout_myloan.setOnClickListener(this);
		linearlayout_mytransfer.setOnClickListener(this);
		linearlayout_mime.setOnClickListener(this);

		// 创建四个fragment
		fragmentIndex = new FragmentIndex();
		fragmentManageMoney = new FragmentManageMoney();
		fragmentAccount = new FragmentAccount();
		// All four fragments are created up front but added to the container only when first
		// shown; the home one is replaced by a fresh instance in setDefaultFragment.
		fragmentMore = new FragmentMore();

		int pendingTab = this.pendingTab;

		prefLoginMessage = getSharedPreferences("LoginMessage",
				Context.MODE_PRIVATE);
		userId = prefLoginMessage.getString("userId", "");

		// If the registration flag in RegistActivity is true, the activity opens on the account
		// tab instead of the home tab; only the home path can start the version check.
		if (RegistActivity.registStatus) {
			setThreeFragment();

		} else {
			setDefaultFragment();
		}
	}

	// 设置默认的fragment
	private void setDefaultFragment() {

		// Adds a new home fragment to the container and marks the home tab as selected; on the
		// first call after SplashActivity.flag is set, it also runs the version check.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		// Overwrites the instance made in onCreate, so the later isAdded checks in onClick test
		// this added one.
		fragmentIndex = new FragmentIndex();
		transaction.add(R.id.id_content, fragmentIndex);

		transaction.commit();

		fragmentImageState(true, false, false, false);

		linearlayout_myinvest_text.setTextColor(getResources().getColor(
				R.color.fontblue));
		linearlayout_myloan_text.setTextColor(getResources().getColor(
				R.color.fontblack));
		linearlayout_mytransfer_text.setTextColor(getResources().getColor(
				R.color.fontblack));
		linearlayout_mime_text.setTextColor(getResources().getColor(
				R.color.fontblack));

		// Disabling the selected tab's layout stops its click listener from firing, so pressing
		// the current tab again neither re-adds nor refreshes it; every tab switch below follows
		// the same pattern.
		linearlayout_myinvest.setEnabled(false);
		linearlayout_myloan.setEnabled(true);
		linearlayout_mytransfer.setEnabled(true);
		linearlayout_mime.setEnabled(true);
		// Clearing the static flag after the call means the check runs once even if this method
		// runs again, for example when LoginMain restarts the activity.
		if(SplashActivity.flag){
			queryVersion();
			SplashActivity.flag = false;
		}
	}

	@Override
	public void onClick(View v) {

		// One transaction is opened for every click and committed at the end, even when a branch
		// adds nothing, as on the logged-out account path.
		FragmentManager fm = getSupportFragmentManager();

		FragmentTransaction transaction = fm.beginTransaction();

		switch (v.getId()) {

		case R.id.linearlayout_myinvest:

			// The warning dialog does not stop the switch; the refresh broadcast and the tab
			// change still happen while offline.
			if (!CheckNetWork.isNetworkAvailable(this)) {
				Dialog.singleGeneralDialog("网络已断开，请检查您的网络", this);
			}

			RefreshDataIndex();
			// 判断该fragment是否已经添加过
			if (!fragmentIndex.isAdded()) {
				// A fragment is added only on its first display; after that, show and hide just
				// toggle visibility, so each fragment keeps its views between tab switches.
				transaction.add(R.id.id_content, fragmentIndex);
				transaction.show(fragmentIndex).hide(fragmentManageMoney)
						.hide(fragmentAccount).hide(fragmentMore);

			} else {
				transaction.show(fragmentIndex).hide(fragmentManageMoney)
						.hide(fragmentAccount).hide(fragmentMore);

			}

			fragmentImageState(true, false, false, false);

			linearlayout_myinvest_text.setTextColor(getResources().getColor(
					R.color.fontblue));
			linearlayout_myloan_text.setTextColor(getResources().getColor(
					R.color.fontblack));
			linearlayout_mytransfer_text.setTextColor(getResources().getColor(
					R.color.fontblack));
			linearlayout_mime_text.setTextColor(getResources().getColor(
					R.color.fontblack));

			linearlayout_myinvest.setEnabled(false);
			linearlayout_myloan.setEnabled(true);
			linearlayout_mytransfer.setEnabled(true);
			linearlayout_mime.setEnabled(true);
			break;
		case R.id.linearlayout_myloan:

			if (!CheckNetWork.isNetworkAvailable(this)) {
				Dialog.singleGeneralDialog("网络已断开，请检查您的网络", this);
			}

			RefreshManageMoney();
			// 判断该fragment是否已经添加过
			if (!fragmentManageMoney.isAdded()) {
				transaction.add(R.id.id_content, fragmentManageMoney);
				transaction.show(fragmentManageMoney).hide(fragmentIndex)
						.hide(fragmentAccount).hide(fragmentMore);

			} else {
				transaction.show(fragmentManageMoney).hide(fragmentIndex)
						.hide(fragmentAccount).hide(fragmentMore);

			}

			fragmentImageState(false, true, false, false);

			linearlayout_myinvest_text.setTextColor(getResources().getColor(
					R.color.fontblack));
			linearlayout_myloan_text.setTextColor(getResources().getColor(
					R.color.fontblue));
			linearlayout_mytransfer_text.setTextColor(getResources().getColor(
					R.color.fontblack));
			linearlayout_mime_text.setTextColor(getResources().getColor(
					R.color.fontblack));

			linearlayout_myinvest.setEnabled(true);
			linearlayout_myloan.setEnabled(false);
			linearlayout_mytransfer.setEnabled(true);
			linearlayout_mime.setEnabled(true);
			break;
		case R.id.linearlayout_mytransfer:

			// The refresh broadcast goes out before the login test, so it is sent even when no
			// user is logged in and the tab does not change.
			RefreshAccount();

			// Re-read on each press, so a login finished in Login shows the account tab on the
			// next press.
			userId = prefLoginMessage.getString("userId", "");
			if (!"".equals(userId)) {

				if (!CheckNetWork.isNetworkAvailable(this)) {
					Dialog.singleGeneralDialog("网络已断开，请检查您的网络", this);
				}

				// 判断该fragment是否已经添加过
				if (!fragmentAccount.isAdded()) {
					transaction.add(R.id.id_content, fragmentAccount);
					transaction.show(fragmentAccount).hide(fragmentIndex)
							.hide(fragmentManageMoney).hide(fragmentMore);

				} else {
					transaction.show(fragmentAccount).hide(fragmentIndex)
							.hide(fragmentManageMoney).hide(fragmentMore);

				}

				fragmentImageState(false, false, true, false);

				linearlayout_myinvest_text.setTextColor(getResources()
						.getColor(R.color.fontblack));
				linearlayout_myloan_text.setTextColor(getResources().getColor(
						R.color.fontblack));
				linearlayout_mytransfer_text.setTextColor(getResources()
						.getColor(R.color.fontblue));
				linearlayout_mime_text.setTextColor(getResources().getColor(
						R.color.fontblack));

				linearlayout_myinvest.setEnabled(true);
				linearlayout_myloan.setEnabled(true);
				linearlayout_mytransfer.setEnabled(false);
				linearlayout_mime.setEnabled(true);

			} else {
				// When logged out, the Login screen opens and the bar keeps its previous
				// selection, since no transaction step or style change is made.
				Intent intent = new Intent(getBaseContext(), Login.class);
				startActivity(intent);

			}

			break;
		// The fourth tab skips the network check and sends no refresh broadcast.
		case R.id.linearlayout_mime:
			// 判断该fragment是否已经添加过
			if (!fragmentMore.isAdded()) {
				transaction.add(R.id.id_content, fragmentMore);
				transaction.show(fragmentMore).hide(fragmentIndex)
						.hide(fragmentManageMoney).hide(fragmentAccount);

			} else {
				transaction.show(fragmentMore).hide(fragmentIndex)
						.hide(fragmentManageMoney).hide(fragmentAccount);

			}

			fragmentImageState(false, false, false, true);

			linearlayout_myinvest_text.setTextColor(getResources().getColor(
					R.color.fontblack));
			linearlayout_myloan_text.setTextColor(getResources().getColor(
					R.color.fontblack));
			linearlayout_mytransfer_text.setTextColor(getResources().getColor(
					R.color.fontblack));
			linearlayout_mime_text.setTextColor(getResources().getColor(
					R.color.fontblue));

			linearlayout_myinvest.setEnabled(true);
			linearlayout_myloan.setEnabled(true);
			linearlayout_mytransfer.setEnabled(true);
			linearlayout_mime.setEnabled(false);
			break;
		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * 设置底部图片的选中状态
	 */
	public void fragmentImageState(boolean invest, boolean loan, boolean transfer, boolean mime) {

		// Every caller in this class passes exactly one true, matching the tab whose label turns
		// blue.
		linearlayout_myinvest_image.setEnabled(invest);
		linearlayout_myloan_image.setEnabled(loan);
		linearlayout_mytransfer_image.setEnabled(transfer);
		linearlayout_mime_image.setEnabled(mime);
	}

	/**
	 * 跳到第二个fragment
	 */
	public void setTwoFragment() {
		// Performs the same switch as pressing the second tab, without the network check or the
		// refresh broadcast; it is public, so code holding this activity can call it.
		FragmentManager fm = getSupportFragmentManager();

		FragmentTransaction transaction = fm.beginTransaction();

		// 判断该fragment是否已经添加过
		if (!fragmentManageMoney.isAdded()) {
			transaction.add(R.id.id_content, fragmentManageMoney);
			transaction.show(fragmentManageMoney).hide(fragmentIndex)
					.hide(fragmentAccount).hide(fragmentMore);

		} else {
			transaction.show(fragmentManageMoney).hide(fragmentIndex)
					.hide(fragmentAccount).hide(fragmentMore);

		}

		transaction.commit();

		fragmentImageState(false, true, false, false);

		linearlayout_myinvest_text.setTextColor(getResources().getColor(
				R.color.fontblack));
		linearlayout_myloan_text.setTextColor(getResources().getColor(
				R.color.fontblue));
		linearlayout_mytransfer_text.setTextColor(getResources().getColor(
				R.color.fontblack));
		linearlayout_mime_text.setTextColor(getResources().getColor(
				R.color.fontblack));

		linearlayout_myinvest.setEnabled(true);
		linearlayout_myloan.setEnabled(false);
		linearlayout_mytransfer.setEnabled(true);
		linearlayout_mime.setEnabled(true);

	}

	/**
	 * 跳到第三个fragment，我的账户
	 */
	public void setThreeFragment() {

		FragmentManager fm = getSupportFragmentManager();

		FragmentTransaction transaction = fm.beginTransaction();

		// 判断该fragment是否已经添加过
		if (!fragmentAccount.isAdded()) {
			transaction.add(R.id.id_content, fragmentAccount);
			transaction.show(fragmentAccount).hide(fragmentIndex)
					.hide(fragmentManageMoney).hide(fragmentMore);

		} else {
			transaction.show(fragmentAccount).hide(fragmentIndex)
					.hide(fragmentManageMoney).hide(fragmentMore);

		}

		// commitAllowingStateLoss lets the commit go through even after the activity's state has
		// been saved; this method is reached from onCreate and onRestart as well as from outside
		// calls.
		transaction.commitAllowingStateLoss();

		fragmentImageState(false, false, true, false);

		linearlayout_myinvest_text.setTextColor(getResources().getColor(
				R.color.fontblack));
		linearlayout_myloan_text.setTextColor(getResources().getColor(
				R.color.fontblack));
		linearlayout_mytransfer_text.setTextColor(getResources().getColor(
				R.color.fontblue));
		linearlayout_mime_text.setTextColor(getResources().getColor(
				R.color.fontblack));

		linearlayout_myinvest.setEnabled(true);
		linearlayout_myloan.setEnabled(true);
		linearlayout_mytransfer.setEnabled(false);
		linearlayout_mime.setEnabled(true);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the cached id after the user returns from another screen, such as the login
		// screen.
		userId = prefLoginMessage.getString("userId", "");

		Log.i("MyTest", "跳到账户页面onRestart" + registHandPasswordStatus);

		// 当注册手势密码跳转的时候页面跳转到我的账户
		if (registHandPasswordStatus) {

			// Runs when another screen has set registHandPasswordStatus; resetting it afterwards
			// stops later restarts from forcing the account tab again.
			setThreeFragment();
			registHandPasswordStatus = false;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause in onPause, following the push library's lifecycle
		// hooks.
		JPushInterface.onResume(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ExitApp");
		// Listens for the "ExitApp" action, so any sender of that action closes this screen.
		registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * 得到软件的版本号
	 * 
	 * 
	 * @return 返回版本信息
	 * @throws Exception
	 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		// This is the versionName declared for the installed package; getPackageInfo throws if the
		// package is not found, and the caller in queryVersion catches that.
		String version = packInfo.versionName;
		return version;
	}

	/**
	 * 查看新版本
	 * 
	 */
	public void queryVersion() {
		// 创建异步访问的对象
		AsyncHttpClient client = new AsyncHttpClient();
		// 提交服务器参数
		RequestParams params = new RequestParams();
		// Sends osType "1" and the installed version from QueryVersion.getVersion to the address
		// from Urls.getQueryVersion().
		params.put("osType", "1");

		params.put("versionName", QueryVersion.getVersion(this));
		Log.i("MyTest", QueryVersion.getVersion(this));
		client.post(Urls.getQueryVersion(), params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFinish() {
						super.onFinish();

					}

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

						// The JSON body is mapped onto UpdataInfo; message keeps the notes with
						// each "<br/>" turned into a line break, so "Faster<br/>Fixes" shows as
						// two lines in the dialog.
						UpdataInfo upDataInfo = JSON.parseObject(content,
								UpdataInfo.class);

						message = upDataInfo.getVersionInfo().replace("<br/>",
								"\r\n");
						downloadUrl = upDataInfo.getDownloadUrl();
						mustUpgrade = upDataInfo.getMustUpgrade();
						// A must-upgrade value of "1" sends code 3 without comparing versions;
						// otherwise any difference between the name strings, such as installed
						// "1.2" against server "1.3", sends code 1, and equal names send nothing.
						if (("1").equals(mustUpgrade)) {
							Message msg = new Message();
							msg.what = 3;
							handler.sendMessage(msg);
						} else {
							try {
								if (!getVersionName().equals(
										upDataInfo.getVersionName())) {
									Message msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);

								}
							} catch (Exception e) {

								// If getVersionName throws, no dialog is shown and the stack trace
								// is only printed.
								e.printStackTrace();
							}
						}

					}

				});
	}

	// 版本更新的handler
	Handler handler = new Handler() {
		// Code 1 opens the optional update dialog, code 3 the mandatory one, and code 2 reports a
		// failed download; code 2 comes from the download thread, which cannot touch views itself.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 有新版本，可选升级
			case 1:
				showUpdataDialog();
				break;
			// 接收到了新版本，并且是强制升级
			case 3:
				showMustUpdataDialog();
				break;
			// 下载新版本失败
			case 2:
				Toast.makeText(MainActivity.this, "下载新版本失败",
						Toast.LENGTH_LONG).show();
				// After the failure toast, LoginMain restarts the activity, so the user lands on a
				// fresh main screen.
				LoginMain();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Dialog对话框提示用户更新
	 */
	public void showUpdataDialog() {
		// The dialog is shown first so its own layout is installed before the custom layout
		// replaces it; the buttons are then looked up in that window.
		AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_updataversion);

		TextView tv_Confirm_yes = (TextView) window
				.findViewById(R.id.tv_Confirm_yes);
		TextView tv_Cancle_no = (TextView) window
				.findViewById(R.id.tv_Cancle_no);

		TextView tv_new_version_message = (TextView) window
				.findViewById(R.id.tv_new_version_message);
		// If the check has not filled message, the layout's own text stays in place.
		if (message != null) {
			tv_new_version_message.setText(message);
		}

		tv_Confirm_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 后台执行下载新版本的线程
				downLoadApk();
				// The download starts before the dialog is dismissed; the progress dialog from
				// downLoadApk then takes over the screen.
				dlg.cancel();

			}
		});
		tv_Cancle_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});
	}

	/**
	 * Dialog对话框提示用户升级,且无取消键
	 */
	public void showMustUpdataDialog() {
		AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.setCanceledOnTouchOutside(false);
		// Unlike the optional dialog, back presses and outside touches cannot close this one and
		// there is no cancel button, so the only action offered is to download.
		dlg.setCancelable(false);
		dlg.show();
		Window window = dlg.getWindow();

		window.setContentView(R.layout.dialog_mustupdataversion);

		TextView tv_new_version_must_message = (TextView) window
				.findViewById(R.id.tv_new_version_must_message);
		TextView tv_Confirm_yes_must = (TextView) window
				.findViewById(R.id.tv_Confirm_yes_must);

		if (message != null) {
			tv_new_version_must_message.setText(message);
		}

		tv_Confirm_yes_must.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 后台执行下载新版本的线程
				downLoadApk();

				dlg.cancel();

			}
		});
	}

	/**
	 * Shows a horizontal progress dialog and sets isFirstIn to true in "first_pref". On a new
	 * thread it then fetches downloadUrl, waits three seconds and opens the installer; any
	 * exception dismisses the progress dialog and sends code 2.
	 */
	protected void downLoadApk() {
		// 进度条
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		SharedPreferences settings = getSharedPreferences(SHAREDPREFERENCES_NAME,
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isFirstIn", true);
		editor.commit();
		
		new Thread() {
			@Override
			public void run() {
				try {
					File file = getFileFromServer(downloadUrl, pd);
					sleep(3000);
					installApk(file);
					pd.dismiss();
				} catch (Exception e) {
					pd.dismiss();
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Streams the file at path into "updata.apk" in the external storage root and reports progress
	 * in whole megabytes; it returns null without making a request when external storage is not
	 * mounted.
	 */
	public static File getFileFromServer(String path, ProgressDialog pd)
			throws Exception {
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			// Max and progress use integer megabytes: 5,500,000 bytes gives 5,500,000/1024 = 5371,
			// then 5371/1024 = 5, and an unknown length of -1 gives 0.
			pd.setMax(conn.getContentLength() / 1024 / 1024);
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				is = conn.getInputStream();
				File file = new File(Environment.getExternalStorageDirectory(),
						"updata.apk");
				fos = new FileOutputStream(file);
				BufferedInputStream bis = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len;
				int total = 0;
				// Reads in 1024-byte chunks; the running total drives the progress bar, which
				// moves only at each full megabyte.
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					pd.setProgress(total / 1024 / 1024);
				}
				return file;
			} finally {
				// The streams are closed and the connection dropped on both success and exception,
				// before the return value or the exception reaches the caller.
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
				conn.disconnect();
			}
		} else {
			return null;
		}
	}

	// 安装apk
	protected void installApk(File file) {
		
		// Writes isFirstIn as true again, the same value downLoadApk already stored.
		SharedPreferences settings = getSharedPreferences(SHAREDPREFERENCES_NAME,
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isFirstIn", true);
		editor.commit();
		
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 在新任务中启动
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// ACTION_VIEW with the APK MIME type hands the file to the system package installer.
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * Starts a new MainActivity and finishes this one; it is used after a failed download.
	 */
	private void LoginMain() {
		Intent intent = new Intent(MainActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Only the back key triggers the exit logic; every key returns false and super.onKeyDown is
	 * not called, so the default handling in that method does not run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click(); // 调用双击退出函数
		}
		return false;
	}

	/**
	 * 双击退出函数
	 */
	private void exitBy2Click() {
		// The first press sets isExit and starts a Timer that clears it after 2000 ms; a second
		// press within that window finishes the activity and ends the process with System.exit(0).
		Timer tExit = null;
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 如果2秒钟内没有再按返回键，则取消退出状态

		} else {
			finish();
			System.exit(0);
		}
	}
	
	/**
	 * 发送广播刷新页面
	 */
	
	protected void RefreshDataIndex(){
		// Sends an implicit broadcast with action "RefreshDataIndex"; this class only sends it, so
		// whichever receiver registered that action performs the refresh.
		Intent intent = new Intent();
		intent.setAction("RefreshDataIndex");
		sendBroadcast(intent);
	}
	
	/**
	 * 发送广播刷新页面
	 */
	
	protected void RefreshManageMoney(){
		Intent intent = new Intent();
		intent.setAction("RefreshManageMoney");
		sendBroadcast(intent);
	}
	
	
	/**
	 * Follows the same pattern with action "RefreshAccount" and is sent on each account tab press.
	 */
	protected void RefreshAccount(){
		Intent intent = new Intent();
		intent.setAction("RefreshAccount");
		sendBroadcast(intent);
	}

}
