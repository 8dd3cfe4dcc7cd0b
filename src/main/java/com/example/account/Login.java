/*
 * Runs a login screen. It prefills the last saved account name, requires both fields to be
 * non-empty, encrypts the name and password with DesUtil and the key from Urls, and posts them to
 * the login URL. On code "0000" it records the login time, resets the unlock counter, and saves
 * the role, user id and account. It then requests user info and either opens SudokoUnlockActivity
 * or just finishes. Other codes only show a toast, and exits are coordinated by broadcasting
 * "ExitJGGJS" and "ExitApp" and closing on "ExitLogin".
 */
package com.example.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.bubuying.MainActivity;
import com.example.entityclass.LoginClass;
import com.example.entityclass.userinfo.UserInfo;
import com.example.tools.DesUtil;
import com.example.tools.SharedpreferencesTool;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 登陆
 * 
 */
public class Login extends BaseActivity implements View.OnClickListener {

	private EditText et_loginname, et_password;
	private Button btn_login;
	private TextView tv_regist, tv_forgetpassword;
	private ImageView image_back, image_clenrusename, image_clenrpasswd;
	private SharedPreferences prefSudokoUnlock;//九宫格密码解锁成功保存在SharedPreferences
	private LinearLayout layout_check_view2;//布局,点击收起软件盘操作

	/**
	 * Editors for the SuccessSudokoUnlock, LoginMessage and isRealName files, opened once in
	 * onCreate; the back button clears all three.
	 */
	private SharedPreferences.Editor editorSuccessSudokoUnlock, editor, realEditor;

	/**
	 * Holds the user id exactly as the login response returns it; the same value is stored, sent
	 * in the user-info request and used as the UseSudokoUnlockTab key.
	 */
	private String userId = null;
	private String loginUseName = null;
	private String loginPassWord = null;
	private String SudokoUnlock = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		assignViews();
		// The editors are created here, before any click can happen, so the back and login
		// handlers always find them set.
		editorSuccessSudokoUnlock = getSharedPreferences("SuccessSudokoUnlock", Context.MODE_PRIVATE).edit();
		editor = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit();
		realEditor = getSharedPreferences("isRealName", Context.MODE_PRIVATE).edit();
		try {
			// Urls is filled from assets/urls.xml before any click reads a URL or key from it; an
			// IOException is only printed and the screen still opens.
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		//记录用户名
		SharedPreferences prefLoginMessage = getSharedPreferences("LoginAccount", Context.MODE_PRIVATE);
		// Prefills the name saved by the last successful login and puts the cursor at its end;
		// with nothing saved both reads give "", so the selection is 0.
		et_loginname.setText(prefLoginMessage.getString("loginUseName", ""));
		et_loginname.setSelection(prefLoginMessage.getString("loginUseName", "").length());
	}

	/**
	 * Looks up every view and sends all their clicks to onClick. It also ties each clear icon's
	 * visibility to its field's focus.
	 */
	private void assignViews() {
		et_loginname = (EditText) findViewById(R.id.et_loginname);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_regist = (TextView) findViewById(R.id.tv_regist);
		image_back = (ImageView) findViewById(R.id.image_back);
		image_clenrusename = (ImageView) findViewById(R.id.image_clenrusename);
		image_clenrpasswd = (ImageView) findViewById(R.id.image_clenrpasswd);
		tv_forgetpassword = (TextView) findViewById(R.id.tv_forgetpassword);
		layout_check_view2 = (LinearLayout) findViewById(R.id.layout_check_view2);
		image_back.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		tv_regist.setOnClickListener(this);
		image_clenrusename.setOnClickListener(this);
		image_clenrpasswd.setOnClickListener(this);
		tv_forgetpassword.setOnClickListener(this);
		layout_check_view2.setOnClickListener(this);

		// 编辑框添加焦点变化监听
		et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon shows only while the field has focus, and its parent view is
				// given the same visibility, so the whole container hides with it.
				if (hasFocus) {
					image_clenrpasswd.setVisibility(View.VISIBLE);
				} else {
					image_clenrpasswd.setVisibility(View.INVISIBLE);
				}
				((View) image_clenrpasswd.getParent()).setVisibility(image_clenrpasswd.getVisibility()); // its word with it
			}
		});

		et_loginname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					image_clenrusename.setVisibility(View.VISIBLE);
				} else {
					image_clenrusename.setVisibility(View.INVISIBLE);
				}
				((View) image_clenrusename.getParent()).setVisibility(image_clenrusename.getVisibility()); // its word with it
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back opens MainActivity and sends both exit broadcasts, each of which also finishes this
		// screen. It then wipes LoginMessage, SuccessSudokoUnlock and isRealName, so no signed-in
		// state is left behind.
		case R.id.image_back:
			Intent intent = new Intent(getBaseContext(),MainActivity.class);
			startActivity(intent);
			myExit();
			myExitMain();
			editor.clear().commit();
			editorSuccessSudokoUnlock.clear().commit();
			realEditor.clear().commit();
			break;
		// There is no break here, so after the password is cleared control falls into the next
		// case, which uses the clicked view's window token.
		case R.id.image_clenrpasswd:
			et_password.setText(null);
			// 清空密码后同样收起软键盘
		case R.id.layout_check_view2:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.image_clenrusename:
			et_loginname.setText(null);
			break;
		case R.id.btn_login:
			// Comparing with "" is a plain emptiness check; input of only spaces passes and is
			// sent to the server.
			if ("".equalsIgnoreCase(et_loginname.getText().toString())) {
				Toast.makeText(getApplicationContext(), "用户名不能为空", Toast.LENGTH_SHORT).show();
			} else if ("".equalsIgnoreCase(et_password.getText().toString())) {
				Toast.makeText(getApplicationContext(), "登录密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				RequestParams params = new RequestParams();
				try {
					// The name is URL-encoded as GBK before encryption, while the password is
					// encrypted as typed. If either call throws, the exception is only printed and
					// the request is still posted with whatever params were set.
					params.put("loginName", DesUtil.encrypt(URLEncoder.encode(et_loginname.getText().toString(),"GBK"), Urls.getMiyao()));
					params.put("password", DesUtil.encrypt(et_password.getText().toString(), Urls.getMiyao()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				client.post(Urls.getLogin(), params, new AsyncHttpResponseHandler(){
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onSuccess(int statusCode, String responseString) {
						super.onSuccess(statusCode, responseString);
						// The parsed code chooses one branch below; a code matching none of the
						// listed values shows nothing.
						LoginClass login = JSON.parseObject(responseString,LoginClass.class);
						if(login.getCode().equals("0000")){
							// Stores the current time as yyyy-MM-dd HH:mm:ss in the default locale
							// under SudokoUnlockTime/loginTime.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
							SharedPreferences.Editor SudokoUnlockTime = getSharedPreferences("SudokoUnlockTime", Context.MODE_PRIVATE).edit();
							SudokoUnlockTime.putString("loginTime", sdf.format(new Date()));
							//如果密码正确，下次登录时已输错3次的状态
							SudokoUnlockTime.commit();
							// Resets sudokoUnlockFrequency/Frequency to 5 after each successful
							// login.
							SharedpreferencesTool.SetSharedpreferencesInteger(Login.this, "sudokoUnlockFrequency", "Frequency", 5);
							MainActivity.registHandPasswordStatus = true;
							Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
							// myExit broadcasts ExitJGGJS and calls finish, which only schedules
							// destruction, so the rest of this handler still runs.
							myExit();
							userId = login.getUserId();
							try {
								Log.i("MyTest",DesUtil.decrypt(userId, Urls.getMiyao()));
								Log.i("MyTest", userId);
							} catch (IOException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							// This local editor shadows the field of the same name; it writes
							// Userrole and userId to LoginMessage.
							SharedPreferences.Editor editor = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit();
							editor.putString("Userrole",login.getUserrole());
							editor.putString("userId",login.getUserId());
							editor.commit();

							// LoginAccount keeps the plain name, which onCreate reads back for the
							// prefill, and the password encrypted with the same key as the
							// request.
							SharedPreferences.Editor loginAccount = getSharedPreferences("LoginAccount", Context.MODE_PRIVATE).edit();
							try {
								loginAccount.putString("loginUseName", et_loginname.getText().toString());
								loginAccount.putString("loginPassWord", DesUtil.encrypt(et_password.getText().toString(), Urls.getMiyao()));
							} catch (Exception e) {
								e.printStackTrace();
							}
							loginAccount.commit();
							try {
								Log.i("MyTest",DesUtil.decrypt(login.getUserId(), Urls.getMiyao()));
								Log.i("MyTest", login.getUserId());
							} catch (Exception e) {
								e.printStackTrace();
							}
							// A second request fetches user info by userId; this params object
							// shadows the one built for login.
							RequestParams params = new RequestParams();
							params.put("userId", userId);
							client.post(Urls.getQueryUserInfo(),params,new AsyncHttpResponseHandler(){
								@Override
								public void onStart() {
									super.onStart();
								}
								@Override
								public void onSuccess(int statusCode,String responseString) {
									super.onSuccess(statusCode,responseString);
									// Saves the real name to isRealName and empties
									// SuccessSudokoUnlock before choosing the next screen.
									UserInfo userInfo = JSON.parseObject(responseString, UserInfo.class);
									SharedPreferences.Editor loginReal = getSharedPreferences("isRealName", Context.MODE_PRIVATE).edit();
									loginReal.putString("Realname", userInfo.getRealName().toString());
									loginReal.commit();
									editorSuccessSudokoUnlock.clear().commit();
									//等于初始状态，表示没有仰面该手机登录，按照正常流程走。
									if("NULLDATA".equalsIgnoreCase(SharedpreferencesTool.GetSharedpreferences(Login.this, "UseSudokoUnlockTab", userId))
											|| SharedpreferencesTool.GetSharedpreferencesBoolean(Login.this,"sudokoUnlockFrequency", "ForgetSudokoPassword")){
										prefSudokoUnlock = getSharedPreferences("SuccessSudokoUnlock", Context.MODE_PRIVATE);
										SudokoUnlock = prefSudokoUnlock.getString("SudokoUnlock", "");
										finish();
										Intent intent = new Intent(Login.this.getBaseContext(),SudokoUnlockActivity.class);
										startActivity(intent);
									}else{
										finish();
									}
								}
							});
						}else if(login.getCode().equals("0001")){
							Toast.makeText(getApplicationContext(), "用户名或邮箱或手机号不能为空", Toast.LENGTH_LONG).show();
						}else if(login.getCode().equals("0002")){
							Toast.makeText(getApplicationContext(), "登录密码不能为空", Toast.LENGTH_LONG).show();
						}else if(login.getCode().equals("0003")){
							Toast.makeText(getApplicationContext(), "账号或密码错误", Toast.LENGTH_LONG).show();
						}else if(login.getCode().equals("0004")){
							Toast.makeText(getApplicationContext(), "密码错误次数已经三次", Toast.LENGTH_LONG).show();
						}else if(login.getCode().equals("0005")){
							Toast.makeText(getApplicationContext(), "该账号已被禁用", Toast.LENGTH_LONG).show();
						}else if(login.getCode().equals("0006")){
							Toast.makeText(getApplicationContext(), "您的账号出现异常，请致电400-0000-000", Toast.LENGTH_LONG).show();
						}else if(login.getCode().equals("8888")){
							Toast.makeText(getApplicationContext(), "签名不正确", Toast.LENGTH_LONG).show();
						}else if(login.getCode().equals("9999")){
							Toast.makeText(getApplicationContext(), "服务器出错", Toast.LENGTH_LONG).show();
						}
					}
					@Override
					public void onFailure(Throwable error,String content) {
						super.onFailure(error,content);
					}
				});
			}
			break;
		case R.id.tv_forgetpassword:
			// Opens the password-recovery screen and leaves this one on the back stack.
			Intent intent2 = new Intent(getBaseContext(),RequestPasswordActivity.class);
			startActivity(intent2);
			break;
		case R.id.tv_regist:
			// Opens registration and leaves this screen on the back stack.
			Intent intent1 = new Intent(getBaseContext(),RegistActivity.class);
			startActivity(intent1);
			break;
		}
	}

	/**
	 * Broadcasts ExitJGGJS so listening screens can close, then finishes this activity.
	 */
	protected void myExit() {
		Intent intent = new Intent();
		intent.setAction("ExitJGGJS");
		sendBroadcast(intent);
		super.finish();
	}

	/**
	 * Broadcasts ExitApp for other listening screens, then finishes this activity.
	 */
	protected void myExitMain() {
		Intent intent = new Intent();
		intent.setAction("ExitApp");
		sendBroadcast(intent);
		super.finish();
	}

	/**
	 * Closes this screen when an ExitLogin broadcast arrives, so another screen can dismiss the
	 * login page.
	 */
	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to JPush, then registers the receiver for ExitLogin so the close
		// request is heard while the screen is active.
		JPushInterface.onResume(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ExitLogin");
		registerReceiver(broadcastReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver that onResume registered.
		unregisterReceiver(broadcastReceiver);
	}
}
