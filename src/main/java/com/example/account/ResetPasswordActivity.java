/*
 * Final step of password recovery. It checks that the two new-password fields are 6 to 20
 * characters long and equal, then posts the encrypted new password, phone number and typed code
 * with the received code and an MD5 sign. The number, typed code and received code come from
 * RequestPasswordActivity's static fields, so that screen must have created its views and received
 * a code reply first. On reply "0000" the new password goes into the static newPasswd and flag and
 * is stored encrypted in the "LoginAccount" preferences, and the screen closes. Other codes only
 * show a toast.
 */
package com.example.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.resetPwd.ResetPwd;
import com.example.tools.DesUtil;
import com.example.tools.MD5Util;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//重置密码界面
public class ResetPasswordActivity extends BaseActivity {

	private Button btn_confirm;
	private ImageView image_back;
	private EditText et_newPasswd;
	private EditText et_confirmPasswd;
	/**
	 * Set true only after a successful reset; nothing in this class sets it back to false.
	 */
	public static boolean flag = false;
	private ResetPwd resetPwd = new ResetPwd();
	private AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Plaintext new password from the last successful reset; stays null otherwise.
	 */
	public static String newPasswd = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpasswd);
		//xml解析账号中心的接口url
	    try {
			// Must run before Urls.getMiyao() and Urls.getResetPwd() are used in the confirm
			// handler.
			Urls.parse(getApplication().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		et_newPasswd = (EditText) findViewById(R.id.et_newPasswd);
		et_confirmPasswd = (EditText) findViewById(R.id.et_confirmPasswd);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		image_back = (ImageView) findViewById(R.id.image_back);
		image_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResetPasswordActivity.this.finish();
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 
				//判断两个密码位数
				if(checkLength(et_newPasswd.getText().toString()) && checkLength(et_confirmPasswd.getText().toString()) ){
					if(!et_newPasswd.getText().toString().equals(et_confirmPasswd.getText().toString())){
						Toast.makeText(getApplicationContext(), "两次输入的密码不一样", Toast.LENGTH_SHORT).show();
					}else {
						RequestParams params = new RequestParams();
						try {
							params.put("newPwd", DesUtil.encrypt(et_newPasswd.getText().toString(), Urls.getMiyao()));
							params.put("mobilePhone", DesUtil.encrypt(RequestPasswordActivity.et_number.getText().toString(), Urls.getMiyao()));
							params.put("inputVerifyCode",DesUtil.encrypt(RequestPasswordActivity.et_sms.getText().toString(), Urls.getMiyao()));
							// Sent exactly as the code reply delivered it, with no further
							// encryption.
							params.put("receiveVerifyCode",RequestPasswordActivity.rebackSMS);
							// The sign is the MD5 of the plaintext password, the phone number and
							// Urls.getMiyao() joined with no separator.
							params.put("sign", MD5Util.md5(et_newPasswd.getText().toString()+RequestPasswordActivity.et_number.getText().toString()+Urls.getMiyao()));
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						client.post(Urls.getResetPwd(), params, new AsyncHttpResponseHandler(){
							@Override
							public void onFailure(Throwable throwable) {
								super.onFailure(throwable);
							}
							@Override
							public void onStart() {
								super.onStart();
							}
							@Override
							public void onSuccess(int statusCode, String content) {
								super.onSuccess(statusCode, content);
								resetPwd = JSON.parseObject(content, ResetPwd.class);
								if("0000".equals(resetPwd.getCode())){
									flag = true;
									newPasswd = et_newPasswd.getText().toString();
									// Overwrites loginPassWord in "LoginAccount"; commit() writes
									// synchronously before finish() closes the screen.
									SharedPreferences.Editor editor = getSharedPreferences("LoginAccount",Context.MODE_PRIVATE).edit();
									try {
										editor.putString("loginPassWord", DesUtil.encrypt(newPasswd, Urls.getMiyao()));
									} catch (Exception e) {
										e.printStackTrace();
									}
									editor.commit();
									Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_LONG).show();
									finish();
								}else if("0001".equals(resetPwd.getCode())){
									Toast.makeText(getApplicationContext(), "新密码不能为空", Toast.LENGTH_LONG).show();
								}else if("0002".equals(resetPwd.getCode())){
									Toast.makeText(getApplicationContext(), "接收验证码的手机号不能为空", Toast.LENGTH_LONG).show();
								}else if("0003".equals(resetPwd.getCode())){
									Toast.makeText(getApplicationContext(), "接收验证码的手机号与绑定的手机号不一致", Toast.LENGTH_LONG).show();
								}else if("0004".equals(resetPwd.getCode())){
									Toast.makeText(getApplicationContext(), "填写的验证码不能为空", Toast.LENGTH_LONG).show();
								}else if("0005".equals(resetPwd.getCode())){
									Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_LONG).show();
								}else if("0006".equals(resetPwd.getCode())){
									Toast.makeText(getApplicationContext(), "验证码错误", Toast.LENGTH_LONG).show();
								}else if("9999".equals(resetPwd.getCode())){
									Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_LONG).show();
								}
								
							}
						});
					}
				}else{
					Toast.makeText(getApplicationContext(), "密码需6-20个字符", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		
	}
	
	//判断密码位数
	private boolean checkLength(String password) {
		
		// Inclusive bounds: 6 and 20 characters pass, 5 and 21 fail.
		if(password.length()>=6 && password.length()<=20){
			return true;
		}
		return false;
	}
	
	
	/**
	 * 检测字符串是否为单个中文字符
	 */
	private boolean checkChinese(String passwd){
		// matches() needs the whole string to be one character in the range, so "中" gives true and
		// "中a" or an empty string gives false.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(passwd);
		return m.matches();
	}

}
