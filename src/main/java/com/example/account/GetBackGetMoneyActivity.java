/*
 * Lets the user prove they hold the mobile number passed in the launching intent as "MobilePhone"
 * (shown masked) by requesting a text or voice code and typing it back. Each send link locks both
 * links, starts a 60-second countdown and posts the encrypted number. The async response replaces
 * the shared smsCode field. Submit decrypts smsCode's random code with the key from
 * Urls.getMiyao(), compares it with the input, and hands both codes to ReSetGetMoneyActivity. The
 * timers unlock the links when they finish and are cancelled in onDestroy.
 */
package com.example.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.SMSCode;
import com.example.tools.DesUtil;
import com.example.tools.HiddenString;
import com.example.tools.IsSMSVerification;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class GetBackGetMoneyActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_code;// 发送验证码
	private TextView tv_voiceCode;// 发送语音验证码
	private TextView tv_mobile;// 展示发送验证码的手机号
	private ImageView image_back;
	private Intent intent;
	private InputMethodManager manager;
	private Button btn_submit;
	private EditText edit_code;// 用户输入的验证码
	/**
	 * Last send response. Only the send handlers assign it and submit reads its encrypted random
	 * code, so input is checked against the most recent response.
	 */
	private SMSCode smsCode;
	/**
	 * Rebuilt on every send click, so parameters from an earlier request are not reused.
	 */
	private RequestParams paramsCheckMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getback_getmoneypassword);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_code = (TextView) findViewById(R.id.tv_code);
		image_back = (ImageView) findViewById(R.id.image_back);
		intent = getIntent();
		tv_mobile.setText(HiddenString.HiddenMobile(intent
				.getStringExtra("MobilePhone")));// 设置手机号并隐藏中间部分
		btn_submit = (Button) findViewById(R.id.btn_submit);
		edit_code = (EditText) findViewById(R.id.edit_code);
		tv_voiceCode = (TextView) findViewById(R.id.tv_voiceCode);
		btn_submit.setOnClickListener(this);
		tv_code.setOnClickListener(this);
		tv_voiceCode.setOnClickListener(this);
		image_back.setOnClickListener(this);
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 获取实例
		try {
			// Loads the configuration that the later Urls getter calls read for endpoints and the
			// key. On an IOException only the stack trace is printed and the screen still opens.
			Urls.parse(getAssets().open("urls.xml"));// 解析接口地址配置
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 60000 ms in total with a tick every 1000 ms, so the links stay locked for one minute
		// after a send.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
		timeVoice = new TimeVioceCount(60000, 1000);
	}

	@Override
	protected void onDestroy() {
		// Stopping both timers here keeps their callbacks from updating views of an activity that
		// is being destroyed.
		time.cancel();
		timeVoice.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.btn_submit:
			// 校验验证码是否正确
			String code = null;
			// If decryption throws, code stays null. String.equals(null) is false, so the typed
			// text cannot match in that case.
			try {
				code = DesUtil.decrypt(smsCode.getRandomCode(),
						Urls.getMiyao());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Passes when the raw typed text equals the decrypted code exactly or when
			// IsSMSVerification.flag is true. Nothing is trimmed, so "123456" matches "123456" but
			// " 123456" does not.
			if (edit_code.getText().toString().equals(code)||IsSMSVerification.flag) {
				finish();// 结束本activity
				// Both the user's input and the decrypted code are forwarded, so the next screen
				// receives the pair.
				Intent intent = new Intent(getBaseContext(),
						ReSetGetMoneyActivity.class);
				intent.putExtra("inputVerifyCode", edit_code.getText().toString());
				intent.putExtra("receiveVerifyCode", code);
				startActivity(intent);
			} else {
				Toast.makeText(getBaseContext(), "验证码不正确！", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.tv_code:
			// Both links are locked before the request, so no second text or voice send can start
			// until a timer's onFinish unlocks them.
			tv_code.setClickable(false);// 设置不可点
			tv_voiceCode.setClickable(false);
			time.start();
			paramsCheckMobile = new RequestParams();
			try {
				// If encryption throws, mobilePhone is left out and the request is still posted
				// without it.
				paramsCheckMobile.put("mobilePhone", DesUtil.encrypt(
						intent.getStringExtra("MobilePhone"), Urls.getMiyao()));
			} catch (Exception e1) {
				e1.printStackTrace();// 取出数据并加密
			}
			client.post(Urls.getSendSMSCode(), paramsCheckMobile,
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							// A code other than the four listed shows no toast, but smsCode is
							// still replaced.
							smsCode = JSON.parseObject(content, SMSCode.class);
							if (smsCode.getCode().equals("0000")) {
								Toast.makeText(
										getBaseContext(),
										"发送成功",
										Toast.LENGTH_SHORT).show();
							} else if (smsCode.getCode().equals("0001")) {
								Toast.makeText(
										getBaseContext(),
										"手机号不能为空",
										Toast.LENGTH_SHORT).show();
							} else if (smsCode.getCode().equals("0002")) {
								Toast.makeText(
										getBaseContext(),
										"手机号码格式错误",
										Toast.LENGTH_SHORT).show();
							} else if (smsCode.getCode().equals("9999")) {
								Toast.makeText(
										getBaseContext(),
										"发送失败",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
			break;
		case R.id.tv_voiceCode:
			// Same flow as the text link but against the voice endpoint. Here the timer starts
			// before the links are locked, which makes no difference because both steps run within
			// the same click.
			timeVoice.start();
			tv_code.setClickable(false);
			tv_voiceCode.setClickable(false);
			paramsCheckMobile = new RequestParams();
			try {
				paramsCheckMobile.put("mobilePhone", DesUtil.encrypt(
						intent.getStringExtra("MobilePhone"), Urls.getMiyao()));
			} catch (Exception e1) {
				e1.printStackTrace();// 取出数据并加密
			}
			client.post(Urls.getVoiceCodeVerify(), paramsCheckMobile,
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							// Shares smsCode with the text handler, so whichever response arrives
							// last decides which code submit accepts.
							smsCode = JSON.parseObject(content, SMSCode.class);
							if (smsCode.getCode().equals("0000")) {
								Toast.makeText(
										getBaseContext(),
										"发送成功",
										Toast.LENGTH_SHORT).show();
							} else if (smsCode.getCode().equals("0001")) {
								Toast.makeText(
										getBaseContext(),
										"手机号不能为空",
										Toast.LENGTH_SHORT).show();
							} else if (smsCode.getCode().equals("0002")) {
								Toast.makeText(
										getBaseContext(),
										"手机号码格式错误",
										Toast.LENGTH_SHORT).show();
							} else if (smsCode.getCode().equals("9999")) {
								Toast.makeText(
										getBaseContext(),
										"发送失败",
										Toast.LENGTH_SHORT).show();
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
		// Activity.onTouchEvent runs only for touches that no view consumed, so tapping empty
		// space hides the keyboard. The null checks cover the cases where no view has focus or the
		// focused view has no window.
		if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	/**
	 * Created in onCreate and cancelled in onDestroy; each one drives the label of one send link.
	 */
	private TimeCount time;
	private TimeVioceCount timeVoice;

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		/**
		 * Drives the text link's countdown label. The voice link has its own timer, but either
		 * timer unlocks both links.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		/**
		 * Resets the label to "get again" and unlocks both links, including the voice link that
		 * the click handler locked.
		 */
		@Override
		public void onFinish() {// 计时完毕时触发
			tv_code.setText("重新获取");
			tv_code.setTextColor(getResources().getColor(R.drawable.orange));
			tv_code.setClickable(true);
			tv_voiceCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_code.setClickable(false);
			// Integer division truncates, e.g. 42700 ms left shows "42秒". The link is also locked
			// again on every tick.
			tv_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * Mirror of TimeCount for the voice link: onTick relabels only tv_voiceCode, and onFinish
	 * unlocks both links.
	 */
	class TimeVioceCount extends CountDownTimer {
		public TimeVioceCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_voiceCode.setText("重新获取");
			tv_voiceCode
					.setTextColor(getResources().getColor(R.drawable.orange));
			tv_voiceCode.setClickable(true);
			tv_code.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_voiceCode.setClickable(false);
			tv_voiceCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
