/*
 * Lets a logged-in user set a new withdrawal password using verification codes passed in by the
 * starting intent. onCreate loads endpoint configuration from the urls.xml asset, reads the stored
 * userId and derives JiemiUserId from it with DesUtil.decrypt. The submit button validates both
 * password fields, DES-encrypts the passwords and both codes, adds an MD5 sign and the token, then
 * posts to Urls.getResetDealPwd(). The JSON reply is mapped to RealAuth, and its code chooses
 * between a toast, a session reset and closing the screen.
 */
package com.example.account;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.RealAuth;
import com.example.tools.DesUtil;
import com.example.tools.MD5Util;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class ReSetGetMoneyActivity extends BaseActivity implements View.OnClickListener{
	private ImageView image_back;
	private EditText edit_newPassword,edit_againNewPassword;
	private Button btn_submit;
	private AsyncHttpClient client;
	private InputMethodManager manager;
	private String JiemiUserId;
	private String userId=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetgetmoneypassword);
		edit_newPassword=(EditText)findViewById(R.id.edit_newPassword);
		edit_againNewPassword=(EditText)findViewById(R.id.edit_againNewPassword);
		btn_submit=(Button)findViewById(R.id.btn_submit);
		image_back=(ImageView)findViewById(R.id.image_back);
		btn_submit.setOnClickListener(this);
		image_back.setOnClickListener(this);
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		try {
			// Urls is parsed before any Urls getter is used here, including getMiyao() just below
			// and the endpoint in onClick. An IOException is only printed.
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		client=new AsyncHttpClient();
		//解密
		userId=getSharedPreferences("LoginMessage", MODE_PRIVATE).getString("userId", "");
		try {
			// If decryption throws, JiemiUserId stays null, and the sign string built in onClick
			// then begins with the text "null".
			JiemiUserId=DesUtil.decrypt(userId, Urls.getMiyao());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.btn_submit:{
			// The checks run in order, and each failure shows a toast and breaks out of the switch
			// before any request is built. equalsIgnoreCase("") catches only zero-length input, so
			// a field holding just spaces passes.
			if (edit_newPassword.getText().toString().equalsIgnoreCase("")) {
				Toast.makeText(getBaseContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}if (edit_againNewPassword.getText().toString().equalsIgnoreCase("")) {
				Toast.makeText(getBaseContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// The comparison is case-sensitive, so "abc" and "ABC" count as a mismatch and stop
			// the submission.
			if(!edit_againNewPassword.getText().toString().equals(edit_newPassword.getText().toString())){
				Toast.makeText(getBaseContext(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
				break;
			}
			
			RequestParams params=new RequestParams();
			try {
				params.put("userId", userId);
				params.put("newPassword", DesUtil.encrypt(edit_newPassword.getText().toString(), Urls.getMiyao()));
				params.put("confirmPassword", DesUtil.encrypt(edit_againNewPassword.getText().toString(), Urls.getMiyao()));
				// Both verification codes are read from intent extras, so the activity must be
				// started with inputVerifyCode and receiveVerifyCode set.
				params.put("inputVerifyCode",DesUtil.encrypt(getIntent().getStringExtra("inputVerifyCode"), Urls.getMiyao()));
				params.put("receiveVerifyCode", DesUtil.encrypt(getIntent().getStringExtra("receiveVerifyCode"), Urls.getMiyao()));
				// The sign hashes the decrypted user id, the plain new password and the
				// Urls.getMiyao() value joined in that order. If any put throws, the remaining
				// parameters are skipped but the post below still goes out.
				params.put("sign",MD5Util.md5(JiemiUserId+edit_newPassword.getText().toString()+Urls.getMiyao()));
				params.put("Token", getToken());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Only onSuccess is overridden. Code 6666 clears login data through clearLoginMessage,
			// 0000 closes the screen, 0004, 0006 and 0007 show a toast, and any other code shows
			// nothing and leaves the form open.
			client.post(Urls.getResetDealPwd(), params,new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					RealAuth realAuth=JSON.parseObject(content, RealAuth.class);
					if (realAuth.getCode().equalsIgnoreCase("6666")) {
						Toast.makeText(getBaseContext(), "用户登录超时，请重新登录", Toast.LENGTH_SHORT).show();
						clearLoginMessage();
					}else {
						if (realAuth.getCode().equalsIgnoreCase("0000")) {
							Toast.makeText(getBaseContext(), "重置成功", Toast.LENGTH_SHORT).show();
							finish();
						}
						if (realAuth.getCode().equalsIgnoreCase("0004")) {
							Toast.makeText(getBaseContext(), "新密码长度必须6-20字符", Toast.LENGTH_SHORT).show();
						}
						if (realAuth.getCode().equalsIgnoreCase("0006")) {
							Toast.makeText(getBaseContext(), "您的账号出现异常，请致电400-000-0000", Toast.LENGTH_SHORT).show();
						}
						if (realAuth.getCode().equalsIgnoreCase("0007")) {
							Toast.makeText(getBaseContext(), "提现密码不能与登录密码相同", Toast.LENGTH_SHORT).show();
						}
						if (realAuth.getCode().equalsIgnoreCase("0007")) {
							Toast.makeText(getBaseContext(), "提现密码不能与登录密码相同", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			
		}
			break;
		default:
			break;
		}
		
	}
	/**
	 * Only touches not consumed by a child view reach this method. On ACTION_DOWN it hides the
	 * keyboard from the focused view's window, and the event still goes on to the default
	 * handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
}
