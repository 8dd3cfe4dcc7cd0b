/*
 * Submits a real-name verification. The user enters a name and an ID number and picks a sex with
 * two image toggles. The approve button then validates the input, encrypts the fields and posts
 * them to Urls.getCertifyRealName(). The button is made unclickable during submission, and each
 * validation failure and each non-success reply code makes it clickable again. On code 0000 the
 * entered name is saved to the isRealName preferences and the screen closes.
 */
package com.example.account;

import android.content.Context;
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
import com.example.tools.Validator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.net.URLEncoder;

public class RealNameActivity extends BaseActivity implements View.OnClickListener{
	private ImageView image_back,image_man,image_woman;
	private EditText edit_realName,edit_Idcard;
	private String userId=null;
	private InputMethodManager manager;
	private AsyncHttpClient client;
	/**
	 * Sent encrypted as the sex parameter. Its initial value must stay in step with image_man
	 * starting disabled in onCreate.
	 */
	private String sex="男";
	private Button btn_approve;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realname);
		edit_realName=(EditText)findViewById(R.id.edit_realname);
		edit_Idcard=(EditText)findViewById(R.id.edit_Idcard);
		image_man=(ImageView)findViewById(R.id.image_man);
		image_woman=(ImageView)findViewById(R.id.image_woman);
		btn_approve=(Button)findViewById(R.id.btn_approve);
		image_back=(ImageView)findViewById(R.id.image_back);
		try {
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		//登录Id
		userId=getSharedPreferences("LoginMessage", MODE_PRIVATE).getString("userId", "");
		
		// A disabled image marks the current choice. The chosen option ignores taps, and only the
		// other one can switch the sex value.
		image_man.setEnabled(false);
		image_woman.setEnabled(true);
		image_man.setOnClickListener(this);
		image_woman.setOnClickListener(this);
		btn_approve.setOnClickListener(this);
		image_back.setOnClickListener(this);
		
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.image_man:
			sex="男";
			image_man.setEnabled(false);
			image_woman.setEnabled(true);
			break;
		case R.id.image_woman:
			sex="女";
			image_man.setEnabled(true);
			image_woman.setEnabled(false);
			break;
		case R.id.btn_approve:
		{
			// The button is made unclickable before validation so repeated taps cannot send
			// another request while one is pending. Each early break below restores it.
			btn_approve.setClickable(false);
			if ("".equalsIgnoreCase(edit_realName.getText().toString())) {
				btn_approve.setClickable(true);
				Toast.makeText(getBaseContext(), "真实姓名不能为空", Toast.LENGTH_SHORT).show();
				break;
			}if ("".equalsIgnoreCase(edit_Idcard.getText().toString())) {
				btn_approve.setClickable(true);
				Toast.makeText(getBaseContext(), "身份证号不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// Validator.checkNameChese runs only after both empty checks, so an empty name never
			// reaches it.
			if (!Validator.checkNameChese(edit_realName.getText().toString())) {
				btn_approve.setClickable(true);
				Toast.makeText(getBaseContext(), "真实姓名只能是汉字", Toast.LENGTH_SHORT).show();
				break;
			}
			
			// A new AsyncHttpClient is created for each submission that passes validation.
			client=new AsyncHttpClient();
			RequestParams params =new RequestParams();
			try {
				params.put("userId", userId);
				// The name and the sex are URL-encoded as GBK before DES encryption, while the ID
				// number is encrypted directly. The sign hashes the plain name, the plain ID
				// number and the Urls.getMiyao() value. If any put throws, the later parameters
				// are skipped but the post still happens.
				params.put("realName", DesUtil.encrypt(URLEncoder.encode(edit_realName.getText().toString(),"GBK"),Urls.getMiyao()));
				params.put("idNo", DesUtil.encrypt(edit_Idcard.getText().toString(), Urls.getMiyao()));
				params.put("sex", DesUtil.encrypt(URLEncoder.encode(sex, "GBK"), Urls.getMiyao()));
				params.put("sign", MD5Util.md5(edit_realName.getText().toString()+edit_Idcard.getText().toString()+Urls.getMiyao()));
				params.put("Token", getToken());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Reply codes are checked in a single chain. 6666 clears login data, 0000 saves the
			// name and closes, and 0001, 0002 and 9999 have fixed toasts. Any other code shows the
			// server's message text.
			client.post(Urls.getCertifyRealName(), params, new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					RealAuth realAuth=JSON.parseObject(content, RealAuth.class);
					//处理返回数据
					if (realAuth.getCode().equalsIgnoreCase("6666")) {
						Toast.makeText(getBaseContext(), "用户登录超时，请重新登录", Toast.LENGTH_SHORT).show();
						btn_approve.setClickable(true);
						clearLoginMessage();
					}else if(realAuth.getCode().equals("0000")){
						// Stores the name as typed under the key Realname in the isRealName
						// preferences file. commit writes synchronously, so the value is saved
						// before finish is called.
						SharedPreferences.Editor login=getSharedPreferences("isRealName", MODE_PRIVATE).edit();
						login.putString("Realname", edit_realName.getText().toString());
						login.commit();
						Toast.makeText(getBaseContext(), "认证成功！", Toast.LENGTH_SHORT).show();
						finish();
					}else if(realAuth.getCode().equals("0001")){
						btn_approve.setClickable(true);
						Toast.makeText(getBaseContext(), "用户ID不能为空", Toast.LENGTH_SHORT).show();
					}else if(realAuth.getCode().equals("0002")){
						btn_approve.setClickable(true);
						Toast.makeText(getBaseContext(), "您还没有实名认证，为了您的帐号安全，请您先实名认证！", Toast.LENGTH_SHORT).show();
					}else if(realAuth.getCode().equals("9999")){
						btn_approve.setClickable(true);
						Toast.makeText(getBaseContext(), "服务器出错！", Toast.LENGTH_SHORT).show();
					}else{
						btn_approve.setClickable(true);
						Toast.makeText(getBaseContext(), realAuth.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
				
				

			});
		}
			break;
		default:
			break;
		}
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by a child view arrive here. On ACTION_DOWN the keyboard is hidden
		// from the focused view's window before the default handling runs.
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
