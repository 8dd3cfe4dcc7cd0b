/*
 * Changes the withdrawal password. onCreate reads the encrypted userId saved under "LoginMessage"
 * and decrypts it once. Submit re-encrypts it, encrypts the three trimmed password fields, signs
 * their plaintext and posts them with the login token. The server's result code picks a toast:
 * "0000" closes the screen and "6666" clears the stored login data. Other codes report empty
 * fields, a bad length or mismatched entries, so those checks happen on the server, not here.
 */
package com.example.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class GetMoneyPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private InputMethodManager manager;
	private ImageView image_back;

	/** 修改的三个密码输入框 */
	private EditText edit_oldPassword;
	private EditText edit_newPassword;
	private EditText edit_verifyNewPassword;
	private Button btn_submit;// 保存
	// 从本地获取的userId
	private String userId = null;
	/**
	 * Plain userId decrypted in onCreate. It stays null if decryption fails, and it feeds both the
	 * userId parameter and the sign.
	 */
	private String decryptUseId;

	// 启动本界面的Intent
	private Intent getIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_altergetmoneypassword);
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 获取实例
		getIntent = getIntent();
		SharedPreferences sp = getSharedPreferences("LoginMessage", MODE_PRIVATE);
		// Empty string when nothing is stored under "userId".
		userId = sp.getString("userId", "");
		try {
			decryptUseId = DesUtil.decrypt(userId, Urls.getMiyao());
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Loads the configuration that the later Urls getters read; a failure only prints the
		// stack trace.
		try {
			Urls.parse(getAssets().open("urls.xml"));// 解析接口地址配置
		} catch (IOException e) {
			e.printStackTrace();
		}
		edit_oldPassword = (EditText) findViewById(R.id.edit_oldPassword);
		edit_newPassword = (EditText) findViewById(R.id.edit_newPassword);
		edit_verifyNewPassword = (EditText) findViewById(R.id.edit_verifyNewPassword);
		image_back = (ImageView) findViewById(R.id.image_back);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		image_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.btn_submit:// 确认修改按钮
			/** 输入参数 */
			RequestParams params = new RequestParams();
			// All puts share one try block. If any encryption throws, the remaining parameters,
			// including sign and Token, are skipped while the request is still posted.
			try {
				params.put("userId", DesUtil.encrypt(decryptUseId, Urls.getMiyao()));
				params.put("oldPassword", DesUtil.encrypt(edit_oldPassword.getText().toString()
						.trim(), Urls.getMiyao()));
				params.put("newPassword", DesUtil.encrypt(edit_newPassword.getText().toString()
						.trim(), Urls.getMiyao()));
				params.put("confirmPassword", DesUtil.encrypt(
						edit_verifyNewPassword.getText().toString().trim(), Urls.getMiyao()));
				// MD5 of the plaintext values in fixed order: userId, old, new, confirm, then the
				// key. For example, userId "42" with passwords "a", "b", "b" hashes "42abb"
				// followed by the key. Each field is trimmed exactly as in its encrypted
				// parameter, so both carry the same text.
				params.put("sign", MD5Util.md5(decryptUseId
						+ edit_oldPassword.getText().toString().trim()
						+ edit_newPassword.getText().toString().trim()
						+ edit_verifyNewPassword.getText().toString().trim()
						+ Urls.getMiyao()));
				// getToken comes from BaseActivity and is sent unencrypted alongside the other
				// fields.
				params.put("Token", getToken());
			} catch (Exception e) {
				e.printStackTrace();
			}
			client.post(Urls.getModifyDealPwd(), params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							RealAuth realAuth = JSON.parseObject(content,
									RealAuth.class);
							// "6666" means the login timed out; the stored login data is cleared
							// but this screen stays open.
							if (realAuth.getCode().equalsIgnoreCase("6666")) {
								Toast.makeText(getBaseContext(),
										"用户登录超时，请重新登录", Toast.LENGTH_SHORT)
										.show();
								clearLoginMessage();
							} else if (realAuth.getCode().equals("0000")) {
								// Only success closes the screen; every other code leaves the
								// inputs in place for correction.
								Toast.makeText(getBaseContext(), "新密码修改成功",
										Toast.LENGTH_SHORT).show();
								finish();// 结束本次activity
							} else if (realAuth.getCode().equals("8888")) {
								Toast.makeText(getBaseContext(), "签名不正确",
										Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0001")) {
								Toast.makeText(getBaseContext(), "用户ID不能为空",
										Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0002")) {
								Toast.makeText(getBaseContext(), "原密码不能为空",
										Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0003")) {
								Toast.makeText(getBaseContext(), "新密码不能为空",
										Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0004")) {
								Toast.makeText(getBaseContext(), "确认密码不能为空",
										Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0005")) {
								// "0005" means the new password must be 6 to 20 characters.
								Toast.makeText(getBaseContext(), "新密码长度必须6-20字符",
										Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0006")) {
								Toast.makeText(getBaseContext(), "两次密码输入不一致",
										Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0007")) {
								Toast.makeText(getBaseContext(),
										"您的账号出现异常，请致电400-000-0000",
										Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0008")) {
								Toast.makeText(getBaseContext(), "提现密码不能与登录密码相同",
										Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0009")) {
								// "0009" means the old password was wrong; a code not listed here
								// shows no toast at all.
								Toast.makeText(getBaseContext(), "原密码输入错误",
										Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("9999")) {
								Toast.makeText(getBaseContext(),
										"新密码修改失败或服务器出错", Toast.LENGTH_SHORT)
										.show();
							}
						}
					});
			break;
		default:
			break;
		}
	}

	/**
	 * 按下时隐藏软键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached only for touches no view consumed. The null checks cover no focused view or a
		// focused view without a window.
		if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);

	}
}
