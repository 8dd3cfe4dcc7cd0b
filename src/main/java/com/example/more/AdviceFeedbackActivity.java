/*
 * Collects a feedback message and contact details and posts them, with the stored user id, to the
 * feedback URL from Urls. The reply's code field is then turned into a toast. The user id from the
 * "LoginMessage" shared preferences and the urls.xml configuration are both loaded in onCreate.
 * Touching outside a field hides the soft keyboard.
 */
package com.example.more;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.RealAuth;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;

public class AdviceFeedbackActivity extends BaseActivity implements
		OnClickListener {
	private ImageView image_back;
	private Button btn_submit;
	private EditText edittext_content, edit_contactInfo;
	private InputMethodManager manager;// 软键盘管理类
	/**
	 * Stays "" when no userId is stored, and that value is sent as it is.
	 */
	private String userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advicefeedback);

		edittext_content = (EditText) findViewById(R.id.edittext_content);
		edit_contactInfo = (EditText) findViewById(R.id.edit_contactInfo);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		image_back = (ImageView) findViewById(R.id.image_back);
		btn_submit.setOnClickListener(this);
		image_back.setOnClickListener(this);

		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Read only once in onCreate, so a login change while this screen is open is not picked
		// up.
		userId = getSharedPreferences("LoginMessage", MODE_PRIVATE).getString(
				"userId", "");
		try {
			Urls.parse(AdviceFeedbackActivity.this.getAssets().open("urls.xml"));// 加载配置文件
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_submit:
			// Both fields are trimmed before sending, so input made only of spaces goes out as an
			// empty string. Limits on emptiness and length are reported back through the reply
			// codes handled below.
			params.put("content", edittext_content.getText().toString().trim());
			params.put("contactInfo", edit_contactInfo.getText().toString()
					.trim());
			params.put("userId", userId);
			client.post(Urls.getFeedback(), params,
					new AsyncHttpResponseHandler() {
						public void onStart() {
							super.onStart();
						}

						public void onSuccess(int arg0, String arg1) {
							super.onSuccess(arg0, arg1);
							// The reply body is parsed as RealAuth only to read its code. "0000"
							// shows a success toast and closes the screen. "0001" to "0004" report
							// empty or too-long content and contact fields, with limits of 200 and
							// 100 characters given in the messages. "0005" and "9999" report a
							// failure and a server error. Any other code shows nothing and keeps
							// the screen open.
							RealAuth realAuth = JSON.parseObject(arg1,
									RealAuth.class);
							if (realAuth.getCode().equals("0000")) {
								Toast.makeText(getBaseContext(), "反馈成功", Toast.LENGTH_SHORT)
										.show();
								finish();
							} else if (realAuth.getCode().equals("0001")) {
								Toast.makeText(getBaseContext(), "反馈内容不能为空", Toast.LENGTH_SHORT)
										.show();
							} else if (realAuth.getCode().equals("0002")) {
								Toast.makeText(getBaseContext(),
										"反馈内容太多，不应该超过200字", Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0003")) {
								Toast.makeText(getBaseContext(), "联系方式不能为空", Toast.LENGTH_SHORT)
										.show();
							} else if (realAuth.getCode().equals("0004")) {
								Toast.makeText(getBaseContext(),
										"联系方式输入太多，不应该超过100字", Toast.LENGTH_SHORT).show();
							} else if (realAuth.getCode().equals("0005")) {
								Toast.makeText(getBaseContext(), "反馈失败", Toast.LENGTH_SHORT)
										.show();
							} else if (realAuth.getCode().equals("9999")) {
								Toast.makeText(getBaseContext(), "服务器出错", Toast.LENGTH_SHORT)
										.show();
							}
						}
					});
			break;
		case R.id.image_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * On each ACTION_DOWN that reaches the activity, hides the keyboard when a focused view with a
	 * window token exists. The event is still passed to the default handler.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 手指触摸屏幕时
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				// 隐藏软键盘
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
}
