/*
 * Registration screen that signs a user up in two network stages, posting requests through the
 * inherited client. Tapping the code link posts the phone number to Urls.getCheckMobile(). If that
 * returns "0000", it starts a 60-second resend countdown and posts to Urls.getSendVerifyCode().
 * That response is kept in smsCode, and the phone number is kept in mobileNum. The register button
 * checks the form against both fields, then posts the DesUtil-encrypted fields with an MD5 sign.
 * On success it writes login state to three SharedPreferences files, broadcasts exit actions and
 * opens SudokoUnlockActivity.
 */
package com.example.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.CheckMobile;
import com.example.entityclass.RegistClass;
import com.example.entityclass.SMSCode;
import com.example.entityclass.sendVerifyCode.SendVerifyCode;
import com.example.tools.DesUtil;
import com.example.tools.IsSMSVerification;
import com.example.tools.MD5Util;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.net.URLEncoder;

public class RegistActivity extends BaseActivity implements  View.OnClickListener{
	private EditText et_mobilPhone, et_code, et_username, et_password,et_refferee;
	private Button btn_regist,btn_haved;
	private TextView tv_code, tv_user_protocol;
	private ImageView imageview_passwd;
	private SMSCode smsCode;
	private SendVerifyCode sendVerifyCode;
	/**
	 * Countdown that runs after a successful mobile check; its onFinish is what makes tv_code
	 * clickable again on that path.
	 */
	private TimeCount time;
	private ImageView image_back, image_view_checkBox1, image_view_checkBox2;
	private boolean flag = true;
	private LinearLayout layout_check_view;
	/**
	 * Static, so it keeps its value across instances; set to true only after a "0000" register
	 * response.
	 */
	public static boolean registStatus = false;
	/**
	 * Mirrors the agreement checkbox images; registration proceeds only while true.
	 */
	private boolean checkBox_flag = true;
	/**
	 * The phone number that the last send-code response was received for. It stays empty until a
	 * response with codeType "1" or "2" arrives.
	 */
	private String mobileNum="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		try {
			// If the asset cannot be opened, only the stack trace is printed, and the Urls getters
			// below are used anyway.
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		et_mobilPhone = (EditText) findViewById(R.id.et_mobilePhone);
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		et_refferee = (EditText) findViewById(R.id.et_refferee);
		et_code = (EditText) findViewById(R.id.et_code);
		btn_regist = (Button) findViewById(R.id.btn_regist);
		imageview_passwd = (ImageView) findViewById(R.id.imageview_passwd);
		tv_code = (TextView) findViewById(R.id.tv_code);
		image_back = (ImageView) findViewById(R.id.image_back);
		btn_haved = (Button) findViewById(R.id.btn_haved);
		image_view_checkBox1 = (ImageView) findViewById(R.id.image_view_checkBox1);
		image_view_checkBox2 = (ImageView) findViewById(R.id.image_view_checkBox2);
		tv_user_protocol = (TextView) findViewById(R.id.tv_user_protocol);
		et_mobilPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
		layout_check_view = (LinearLayout) findViewById(R.id.layout_check_view);
		// 60000 ms total with 1000 ms ticks, so the label counts down roughly once per second for
		// a minute.
		time = new TimeCount(60000, 1000);
		image_back.setOnClickListener(this);
		btn_regist.setOnClickListener(this);
		tv_code.setOnClickListener(this);
		btn_haved.setOnClickListener(this);
		layout_check_view.setOnClickListener(this);
		tv_user_protocol.setOnClickListener(this);
		image_view_checkBox1.setOnClickListener(this);
		image_view_checkBox2.setOnClickListener(this);
		btn_regist.setBackgroundResource(R.drawable.blueblue_ellipse_backgroud);
		btn_regist.setEnabled(true);
		tv_code.setClickable(true);
		// While the eye icon is pressed the password shows as plain text, and it is masked again
		// on release. Returning true consumes ACTION_DOWN, which is what lets this listener
		// receive the matching ACTION_UP.
		imageview_passwd.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.btn_haved:
			finish();
			break;
		case R.id.tv_code:
			// Blocks repeat taps while the requests are in flight. Error responses, network
			// failure or the timer's onFinish make it clickable again.
			tv_code.setClickable(false);
			
			//已经注册过的手机号不能再次注册
			RequestParams paramsCheckMobile = new RequestParams();
			try {
				// If encryption throws, the parameter is left out and the request is still posted
				// without it.
				paramsCheckMobile.put("mobilePhone",DesUtil.encrypt(et_mobilPhone.getText().toString(), Urls.getMiyao()));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			client.post(Urls.getCheckMobile(), paramsCheckMobile,
							new AsyncHttpResponseHandler() {
								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onSuccess(int statusCode,
										String responseString) {
									super.onSuccess(statusCode, responseString);
									CheckMobile checkMobile = JSON
											.parseObject(responseString,
													CheckMobile.class);
									// Only "0000" starts the timer and the second request. The
									// error chain below has no branch for "0000", so tv_code then
									// stays unclickable until the countdown finishes.
									if (checkMobile.getCode().equals("0000")) {

										time.start();

										RequestParams paramsMobileCode = new RequestParams();

										try {
											paramsMobileCode.put(
													"mobilePhone",
													DesUtil.encrypt(
															et_mobilPhone
																	.getText()
																	.toString(),
															Urls.getMiyao()));
										} catch (Exception e) {
											e.printStackTrace();
										}

										client.post(Urls.getSendVerifyCode(),
												paramsMobileCode,
												new AsyncHttpResponseHandler() {
													@Override
													public void onStart() {
														super.onStart();
													}

													@Override
													public void onSuccess(
															int statusCode,
															String responseString) {
														super.onSuccess(
																statusCode,
																responseString);
														Log.i("MyTest", "SendVerifyCode"+responseString);
														
														// Stored in a field because the register branch
														// later decrypts its random code and sends it back.
														smsCode = JSON.parseObject(responseString,
																SMSCode.class);
														
														//判断返回的验证码类型
														if("1".equals(smsCode.getCodeType())){
															mobileNum = et_mobilPhone.getText().toString();
															Toast.makeText(getBaseContext(), "发送成功", Toast.LENGTH_SHORT).show();
														}else{
															if("2".equals(smsCode.getCodeType())){
																mobileNum = et_mobilPhone.getText().toString();
																//客服提示框
																showCustomServiceAlert();
															}
														if (smsCode.getCode().equals("0001")) {
															Toast.makeText(getBaseContext(),"手机号不能为空", Toast.LENGTH_SHORT).show();
															tv_code.setTextColor(getResources().getColor(		R.drawable.orange));
														} else if (smsCode
																.getCode().equals(
																		"0002")) {
															Toast.makeText(getBaseContext(),"手机号码格式错误", Toast.LENGTH_SHORT).show();
															tv_code.setTextColor(getResources().getColor(		R.drawable.orange));
														} else if (smsCode
																.getCode().equals(
																		"9999")) {
															Toast.makeText(getBaseContext(),"发送失败", Toast.LENGTH_SHORT).show();
															tv_code.setTextColor(getResources().getColor(		R.drawable.orange));
														}
														}
														
													}
												});
									}
									// These checks run after the "0000" branch as a separate
									// if-chain. Each recognised error re-enables tv_code and
									// recolours it.
									if (checkMobile.getCode().equals("0001")) {
										Toast.makeText(getBaseContext(),"手机号不能为空", Toast.LENGTH_SHORT).show();
										tv_code.setClickable(true);
										tv_code.setTextColor(getResources().getColor(R.drawable.orange));
									} else if (checkMobile.getCode().equals("0002")) {
										Toast.makeText(getBaseContext(),"手机号码格式错误", Toast.LENGTH_SHORT).show();
										tv_code.setClickable(true);
										tv_code.setTextColor(getResources().getColor(R.drawable.orange));
									} else if (checkMobile.getCode().equals("0003")){
										Toast.makeText(getBaseContext(),"手机号已存在", Toast.LENGTH_SHORT).show();
										tv_code.setClickable(true);
										tv_code.setTextColor(getResources().getColor(R.drawable.orange));
									} else if (!checkMobile.getCode().equals("0000")) {
										Toast.makeText(getBaseContext(),"发送失败", Toast.LENGTH_SHORT).show();
										tv_code.setClickable(true);
									}
								}

								@Override
								public void onFailure(Throwable throwable, String responseString) {
									super.onFailure(throwable, responseString);
									Toast.makeText(getBaseContext(),"发送失败", Toast.LENGTH_SHORT).show();
									tv_code.setClickable(true);
								}
							});
			break;
		case R.id.layout_check_view:
			// Tapping the background layout closes the soft keyboard.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.btn_regist:
			// Comparing with "" is an emptiness check. The fields are checked in order, and the
			// first empty one shows its toast and stops the click.
			if ("".equalsIgnoreCase(et_mobilPhone.getText().toString())) {
				Toast.makeText(getBaseContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if ("".equalsIgnoreCase(et_code.getText().toString())) {
				Toast.makeText(getBaseContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if ("".equalsIgnoreCase(et_username.getText().toString())) {
				Toast.makeText(getBaseContext(), "请设置用户名", Toast.LENGTH_SHORT).show();
				break;
			}
			if ("".equalsIgnoreCase(et_password.getText().toString())) {
				Toast.makeText(getBaseContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// Example: a code is requested for number A, then the field is edited to B. mobileNum
			// is still A, so B fails this check and nothing is sent.
			if (!mobileNum.equalsIgnoreCase(et_mobilPhone.getText().toString())) {
				Toast.makeText(getBaseContext(), "验证码不正确！", Toast.LENGTH_SHORT).show();
				break;
			}
			// The button is also disabled when unchecked, so this is a second guard on the
			// agreement state.
			if (checkBox_flag == true) {
				
				// If decryption throws, s stays null, and the equals comparisons below are then
				// false for any input.
				String s = null;
				try {
					s = DesUtil.decrypt(smsCode.getRandomCode(),
							Urls.getMiyao());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// This toast appears on a mismatch even when the next condition still lets
				// registration continue.
				if (!et_code.getText().toString().equals(s)) {
					Toast.makeText(getBaseContext(), "验证码不正确！", Toast.LENGTH_SHORT).show();
				}
				// 短信验证关闭时即使验证码不符也继续注册
				if (et_code.getText().toString().equals(s) || IsSMSVerification.flag) {
					
					RequestParams params = new RequestParams();
					try {
						// Username and referee are URL-encoded as GBK before encryption; the
						// password and phone are encrypted as typed.
						params.put("username", DesUtil.encrypt(URLEncoder.encode(et_username.getText().toString(),"GBK"), Urls.getMiyao()));
						params.put("password", DesUtil.encrypt(et_password.getText().toString(), Urls.getMiyao()));
						params.put("mobilePhone", DesUtil.encrypt(et_mobilPhone.getText().toString(), Urls.getMiyao()));
						params.put("refferee", DesUtil.encrypt(URLEncoder.encode(et_refferee.getText().toString(),"GBK"), Urls.getMiyao()));
						// With verification on, the typed code is encrypted and the server's
						// random code is sent back exactly as received. With it off, both fields
						// carry the same fixed value, encrypted.
						if(!IsSMSVerification.flag){
							params.put("inputVerifyCode", DesUtil.encrypt(et_code.getText().toString(), Urls.getMiyao()));
							params.put("receiveVerifyCode",smsCode.getRandomCode());
						}else{
							params.put("inputVerifyCode", DesUtil.encrypt("123456",Urls.getMiyao()));
							params.put("receiveVerifyCode", DesUtil.encrypt("123456",Urls.getMiyao()));
						}
						
						params.put("platformType", "3");
						// The digest covers password, then phone, then the key, concatenated in
						// that order; changing the order changes the sign.
						params.put("sign", MD5Util.md5(et_password.getText().toString()+ et_mobilPhone.getText().toString()+ Urls.getMiyao()));
					} catch (Exception e) {e.printStackTrace();
					} 
					
					client.post(Urls.getRegister(), params,new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(int statusCode,String responseString) {
							super.onSuccess(statusCode, responseString);
							
							RegistClass regist = JSON.parseObject(responseString, RegistClass.class);
							// On "0000", the username and encrypted password are saved first. Both
							// exit broadcasts are then sent before SudokoUnlockActivity is
							// started.
							if (regist.getCode().equals("0000")) {
								SharedPreferences sharedPreferences = getSharedPreferences(
										"LoginAccount", Context.MODE_PRIVATE);
								SharedPreferences.Editor sharedata = sharedPreferences.edit();
								try {
									sharedata.putString("loginUseName",
											et_username.getText().toString());
									sharedata.putString("loginPassWord",
											DesUtil.encrypt(et_password
													.getText().toString(),
													Urls.getMiyao()));
								} catch (Exception e) {
									e.printStackTrace();
								}
								// commit() writes synchronously, so the values are on disk before
								// the broadcasts go out.
								sharedata.commit();
								// Each of these helpers also calls super.finish(). Together with
								// the call at the end of this branch, finish is requested three
								// times.
								LoginExit();
								SudokoUnlockExit();
								Toast.makeText(getApplicationContext(),
										"注册成功", Toast.LENGTH_LONG).show();
								Intent intent = new Intent(getBaseContext(),
										SudokoUnlockActivity.class);
								startActivity(intent);
								registStatus = true;
								// 记录用户ID
								SharedPreferences sp = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("userId", regist.getNewUserId());
								editor.commit();
								// 记录登录时间（同 Login），七天免登录从注册时算起
								getSharedPreferences("SudokoUnlockTime", Context.MODE_PRIVATE).edit().putString("loginTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(new java.util.Date())).commit();
								finish();
							}
							// Each code is tested independently. A code not listed here, for
							// example "0012", shows no message at all.
							if (regist.getCode().equals("0001")) {
								Toast.makeText(getApplicationContext(),"用户名不能为空", Toast.LENGTH_LONG).show();
							}
							if (regist.getCode().equals("0002")) {
								Toast.makeText(getApplicationContext(),"用户名不能包含特殊字符", Toast.LENGTH_LONG).show();
							}
							if (regist.getCode().equals("0003")) {
								Toast.makeText(getApplicationContext(),"用户名长度应为6-20个字符", Toast.LENGTH_LONG).show();
							}
							if (regist.getCode().equals("0004")) {
								Toast.makeText(getApplicationContext(),"用户名已存在", Toast.LENGTH_LONG).show();
							}
							if (regist.getCode().equals("0005")) {
								Toast.makeText(getApplicationContext(),"密码不能为空", Toast.LENGTH_LONG).show();
							}
							if (regist.getCode().equals("0006")) {
								Toast.makeText(getApplicationContext(),"密码长度应为6-20个字符", Toast.LENGTH_LONG).show();
							}
							if (regist.getCode().equals("0007")) {
								Toast.makeText(getApplicationContext(),"手机号不能为空", Toast.LENGTH_LONG).show();
							}
							if (regist.getCode().equals("0008")) {
								Toast.makeText(getApplicationContext(),"手机号格式错误", Toast.LENGTH_LONG).show();
							}
							if (regist.getCode().equals("0009")) {
								Toast.makeText(getApplicationContext(),"手机号已存在", Toast.LENGTH_LONG).show();
							}
							if (regist.getCode().equals("0010")) {
								Toast.makeText(getApplicationContext(),"推荐人填写错误", Toast.LENGTH_LONG).show();
							}
							if (regist.getCode().equals("0011")) {
								Toast.makeText(getApplicationContext(),"填写的验证码不能为空", Toast.LENGTH_LONG).show();
							}
							if (regist.getCode().equals("0013")) {
								Toast.makeText(getApplicationContext(),"验证码错误", Toast.LENGTH_LONG).show();
							}
							if (regist.getCode().equals("9999")) {
								Toast.makeText(getApplicationContext(),"注册失败", Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void onFailure(Throwable throwable,String responseString) {
							super.onFailure(throwable, responseString);
						}
					});

				}
			}
			break;
		// checkBox1 is the image shown while unchecked; tapping it swaps the images, sets the flag
		// and re-enables the blue button.
		case R.id.image_view_checkBox1:
			checkBox_flag = true;
			image_view_checkBox2.setVisibility(View.VISIBLE);
			image_view_checkBox1.setVisibility(View.GONE);
			btn_regist.setEnabled(true);
			btn_regist.setBackgroundResource(R.drawable.blueblue_ellipse_backgroud);
			
			break;
		// Unchecking disables the button, greys it out and shows the agreement reminder.
		case R.id.image_view_checkBox2:
			checkBox_flag = false;
			image_view_checkBox2.setVisibility(View.GONE);
			image_view_checkBox1.setVisibility(View.VISIBLE);
			btn_regist.setEnabled(false);
			Toast.makeText(getApplicationContext(), "请同意步步盈《用户协议》", Toast.LENGTH_SHORT).show();
			btn_regist.setBackgroundResource(R.drawable.gray_ellipse_backgroud);
			break;
		case R.id.tv_user_protocol:
			Intent it = new Intent();
			it.setClass(getApplicationContext(), UserProtocolActivity.class);
			startActivity(it);
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching tv_code after the activity is gone.
		time.cancel();
		super.onDestroy();
	}

	public void showCustomServiceAlert() {
		// The dialog is shown first, and its window content is then replaced with the custom
		// layout, whose confirm button only closes the dialog.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,alertdialog_regist_button.xml文件中定义view内容
		window.setContentView(R.layout.alertdialog_regist_button);
		// 确认按钮关闭对话框
		Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}
	
	/**
	 * Inner, non-static class, so its callbacks update this activity's tv_code directly.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates; for example, 59400 ms left displays as 59.
			tv_code.setText(millisUntilFinished / 1000 + "s后重新获取");
		}

		@Override
		public void onFinish() {
			// Restores the link's colour, text and clickability once the 60 s have run out.
			tv_code.setTextColor(getResources().getColor(R.drawable.orange));
			tv_code.setText("重新获取");
			tv_code.setClickable(true);
		}

	}
	
	/**
	 * Sends a broadcast with action "ExitLogin" for any receiver registered for it, then finishes
	 * this activity.
	 */
	protected void LoginExit(){
		Intent intent = new Intent();
		intent.setAction("ExitLogin");
		sendBroadcast(intent);
		super.finish();
	}
	/**
	 * Same pattern with action "ExitJGGJS"; super.finish() is called again, and a repeated finish
	 * has no further effect.
	 */
	protected void SudokoUnlockExit() {
		Intent intent = new Intent();
		intent.setAction("ExitJGGJS");
		sendBroadcast(intent);
		super.finish();
	}
}
