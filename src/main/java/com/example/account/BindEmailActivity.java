/*
 * Screen that binds an email address to the logged-in user in two server round trips. Tapping
 * tv_code checks the address format and posts it to the send-code URL. A "0000" reply leaves the
 * parsed SendEmailCode in a field and starts a 60-second countdown that locks tv_code. Tapping
 * submit compares the typed code with the decrypted code from that stored reply, or goes ahead
 * when IsSMSVerification.flag is set, then posts the signed bind request and closes the screen on
 * "0000". Both requests use the userId loaded in onCreate, and Urls must be parsed there before
 * any click asks it for a URL.
 */
package com.example.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.RealAuth;
import com.example.entityclass.SendEmailCode;
import com.example.tools.DesUtil;
import com.example.tools.IsSMSVerification;
import com.example.tools.MD5Util;
import com.example.tools.Urls;
import com.example.tools.Validator;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

/*
 * 绑定邮箱的功能
 * 
 */
public class BindEmailActivity extends BaseActivity  implements OnClickListener{
	private ImageView image_back;
	private Button btn_submit;
	private EditText edit_email;
	private EditText edit_emailCode;
	private TextView tv_code;
	private InputMethodManager manager;
	/**
	 * Plain form of the stored userId, used for the bind request and its signature; it stays null
	 * if decryption throws, because the exception is only printed.
	 */
	private String decryptUseId;
	/**
	 * Set only by the send-code reply, so submit reads the code from the most recent request made
	 * on this screen.
	 */
	private SendEmailCode sendEmailCode;
	/**
	 * Holds the value exactly as stored under "userId" in LoginMessage. The send-code request
	 * sends it unchanged, while the bind request sends decryptUseId run back through
	 * DesUtil.encrypt.
	 */
	private String userId = null;
	/**
	 * 60000 ms total with a 1000 ms interval gives about sixty onTick calls before onFinish.
	 */
	private TimeCount time = new TimeCount(60000, 1000);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindemail);
		
		manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		SharedPreferences sp = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		// An empty default means a missing login yields an empty id rather than null.
		userId = sp.getString("userId", "");
		try {
			 decryptUseId = DesUtil.decrypt(userId, Urls.getMiyao());
		} catch (IOException  e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Loads urls.xml from assets into Urls so getBindEmail and getSendEmailCode can return
			// addresses later.
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		image_back = (ImageView) findViewById(R.id.image_back);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		edit_email = (EditText) findViewById(R.id.edit_email);
		edit_emailCode = (EditText) findViewById(R.id.edit_emailCode);
		tv_code = (TextView) findViewById(R.id.tv_code);
		
		
		btn_submit.setOnClickListener(this);
		tv_code.setOnClickListener(this);
		image_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.image_back:
			BindEmailActivity.this.finish();
			break;
		case R.id.btn_submit:
			String emailCode = null;
			 try {
				// If decryption throws, emailCode stays null, so the check below passes only
				// through IsSMSVerification.flag.
				emailCode = DesUtil.decrypt(sendEmailCode.getEmailCode(), Urls.getMiyao());
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			
			// The typed code is compared exactly: no trim and case-sensitive, unlike the email,
			// which is trimmed.
			if (edit_emailCode.getText().toString().equals(emailCode)||IsSMSVerification.flag) {
				RequestParams params = new RequestParams();
				try {
					params.put("userId", DesUtil.encrypt(decryptUseId, Urls.getMiyao()));
					params.put("email", DesUtil.encrypt(edit_email.getText().toString().trim(), Urls.getMiyao()));
					params.put("inputEmailCode", DesUtil.encrypt(edit_emailCode.getText().toString(), Urls.getMiyao()));
					params.put("emailCode", DesUtil.encrypt(emailCode, Urls.getMiyao()));
					// The signature is the MD5 of plain userId, trimmed email, typed code and
					// Urls.getMiyao() joined in that order. Any change to the order or trimming
					// gives a different digest.
					params.put("sign", MD5Util.md5(decryptUseId+edit_email.getText().toString().trim()+edit_emailCode.getText().toString()+Urls.getMiyao()));
					params.put("Token", getToken());
				} catch (Exception e1) {
					e1.printStackTrace();
					// Any encryption or signing failure abandons the submit silently, with no
					// request and no toast.
					return;
				}
				
				client.post(Urls.getBindEmail(), params, new AsyncHttpResponseHandler(){

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						RealAuth realAuth = JSON.parseObject(content, RealAuth.class);
						// "6666" is tested first and without regard to case; it shows a
						// login-timeout toast and calls clearLoginMessage from BaseActivity.
						if (realAuth.getCode().equalsIgnoreCase("6666")) {
							Toast.makeText(getBaseContext(),
									"用户登录超时，请重新登录", Toast.LENGTH_SHORT).show();
							clearLoginMessage();
						} else {
							// Only "0000" closes the screen; each other listed code shows its own
							// toast, and an unlisted code shows nothing.
							if (realAuth.getCode().equals("0000")) {
								Toast.makeText(getBaseContext(),
										"邮箱绑定成功", Toast.LENGTH_SHORT).show();
								finish();
								
							} else if (realAuth.getCode().equals("8888")) {
								Toast.makeText(getBaseContext(),
										"签名不正确", Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0001")) {
								Toast.makeText(getBaseContext(),
										"用户ID不能为空", Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0002")) {
								Toast.makeText(getBaseContext(),
										"邮箱不能为空", Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0003")) {
								Toast.makeText(getBaseContext(),
										"邮箱格式错误", Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0004")) {
								Toast.makeText(getBaseContext(),
										"该邮箱已被绑定", Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0005")) {
								Toast.makeText(getBaseContext(),
										"邮箱接口返回的验证码不能为空", Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0006")) {
								Toast.makeText(getBaseContext(),
										"用户填写的验证码不能为空", Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0007")) {
								Toast.makeText(getBaseContext(),
										"用户填写的验证码不正确", Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("9999")) {
								Toast.makeText(getBaseContext(),
										"邮箱绑定失败或服务器出错", Toast.LENGTH_SHORT).show();
							}

						}
					}
					
				});
			} else {
				Toast.makeText(getBaseContext(), "验证码不正确！", Toast.LENGTH_SHORT).show();
			}
	
			break;
		case R.id.tv_code:
			if (Validator.isEmail(edit_email.getText().toString())) {
				RequestParams paramsMailCode = new RequestParams();
				try {
					// Sent as stored, not re-encrypted like in the bind request.
					paramsMailCode.put("userId", userId);
					paramsMailCode.put("email", DesUtil.encrypt(edit_email.getText().toString().trim(), Urls.getMiyao()));
					paramsMailCode.put("Token", getToken());
				} catch (Exception e1) {
					// Unlike submit, a failure here is only printed, and the request is still
					// posted with whatever parameters were already added.
					e1.printStackTrace();
				}
				client.post(Urls.getSendEmailCode(), paramsMailCode, new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						sendEmailCode = JSON.parseObject(content,
								SendEmailCode.class);
						if (sendEmailCode.getCode().equalsIgnoreCase("6666")) {
							Toast.makeText(getBaseContext(),
									"用户登录超时，请重新登录", Toast.LENGTH_SHORT).show();
							clearLoginMessage();
						} else {
							if (sendEmailCode.getCode().equals("0000")) {
								// The countdown starts only on success, so after a failed send
								// tv_code stays clickable for an immediate retry.
								time.start();
								Toast.makeText(getBaseContext(),
										"邮箱验证码发送成功", Toast.LENGTH_SHORT).show();
							} else if (sendEmailCode.getCode().equals("0001")) {
								Toast.makeText(getBaseContext(),
										"用户ID不能为空", Toast.LENGTH_SHORT).show();
							} else if (sendEmailCode.getCode().equals("0002")) {
								Toast.makeText(getBaseContext(),
										"邮箱不能为空", Toast.LENGTH_SHORT).show();
							} else if (sendEmailCode.getCode().equals("0003")) {
								Toast.makeText(getBaseContext(),
										"邮箱格式错误", Toast.LENGTH_SHORT).show();
							} else if (sendEmailCode.getCode().equals("0004")) {
								Toast.makeText(getBaseContext(),
										"该邮箱已被绑定", Toast.LENGTH_SHORT).show();
							} else if (sendEmailCode.getCode().equals("9999")) {
								Toast.makeText(getBaseContext(),
										"邮箱验证码发送失败", Toast.LENGTH_SHORT).show();
							}
							// This runs for every non-"6666" reply, so a listed code shows two
							// toasts: the fixed text and then the server's message.
							Toast.makeText(getBaseContext(), sendEmailCode.getMessage() , Toast.LENGTH_SHORT).show();
						}
					}
				});
			} else {
				Toast.makeText(getBaseContext(), "邮箱格式不正确！", Toast.LENGTH_SHORT).show();
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity on ACTION_DOWN hides the soft keyboard of whichever
		// view has focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops later ticks from writing to tv_code after the activity is
		// gone.
		time.cancel();
		super.onDestroy();
	}
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			tv_code.setText("重新获取");
			tv_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick keeps tv_code disabled and shows whole seconds left, e.g. 45500 ms gives
			// 45500 / 1000 = 45, shown as "45秒".
			tv_code.setClickable(false);
			tv_code.setText(millisUntilFinished / 1000 + "秒"); 
		}
	}
	
	
}
