/*
 * Drives the first step of password recovery. The user enters a mobile number and asks for a text
 * or voice verification code, then moves on to ResetPasswordActivity once the typed code matches.
 * Each request is a chain of two async POSTs. The first checks whether the encrypted number is
 * registered, and only a "0003" reply sends the code request, whose reply fills the static smsCode
 * and rebackSMS and the private mobilePhone. The Next button compares the form against those saved
 * values, and TimeCount locks both request buttons for 60 seconds once a request starts.
 */
package com.example.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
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
import com.example.entityclass.SMSCode;
import com.example.tools.DesUtil;
import com.example.tools.HiddenString;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

//申请密码界面
public class RequestPasswordActivity extends BaseActivity implements View.OnClickListener{
	private ImageView image_back;
	public static EditText et_number;  //电话号码
	public static EditText et_sms; 		//输入验证码
	private LinearLayout layout_check_view3;
	private TextView tv_smsCheck;		//获取验证码
	private TextView  tv_smsLanguage;  //语音提醒
	private Button btn_next; 	//下一步
	/**
	 * Last parsed reply of the text-code or voice-code request; replaced on every successful
	 * reply.
	 */
	public static SMSCode smsCode;
	/**
	 * Encrypted code from the last reply; Next decrypts it with Urls.getMiyao() to compare with
	 * et_sms, and ResetPasswordActivity sends it unchanged as receiveVerifyCode.
	 */
	public static String rebackSMS;
	private TimeCount time;
	/**
	 * 1 only while a countdown started from the voice button is running; onTick reads it and
	 * onFinish sets it back to 0.
	 */
	private int flag = 0;
	/**
	 * Number decrypted from the last code reply; stays null until a reply arrives, so Next reports
	 * the code as wrong if no code was ever received.
	 */
	private String mobilePhone = null;
	
	/**
	 * One client shared by the registration check, the text-code request and the voice-code
	 * request.
	 */
	protected AsyncHttpClient client = new AsyncHttpClient() ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_passwd);
		//xml解析账号中心的接口url
	    try {
			// Must run before any Urls getter used in onClick; a failed read is only logged.
			Urls.parse(getApplication().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	    //倒计时，60秒，间隔1秒
	    time = new TimeCount(60000, 1000);
		image_back=(ImageView) findViewById(R.id.image_back);
		 et_number =(EditText) findViewById(R.id.et_number);
		 et_sms = (EditText) findViewById(R.id.et_sms);
		 tv_smsCheck=(TextView) findViewById(R.id.tv_smsCheck);
		 tv_smsLanguage=(TextView) findViewById(R.id.tv_smsLanguage);
		 btn_next =(Button) findViewById(R.id.btn_next);
		 layout_check_view3 = (LinearLayout) findViewById(R.id.layout_check_view3);
		 // All five clickable views route to onClick, which switches on the view id.
		 image_back.setOnClickListener(this);
		 tv_smsCheck.setOnClickListener(this);
		 btn_next.setOnClickListener(this);
		 tv_smsLanguage.setOnClickListener(this);
		 layout_check_view3.setOnClickListener(this);
		 
		 
	}

	@Override
	protected void onDestroy() {
		//销毁时取消倒计时
		time.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	
		// A break inside a validation branch leaves the whole switch, so a failed check ends the
		// click with only its toast.
		switch(v.getId()){
		case R.id.image_back:
			this.finish();
			break;
		case R.id.layout_check_view3:
			//关闭软键盘
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard when the user taps the layout_check_view3 area.
			im.hideSoftInputFromWindow(v.getWindowToken(),0);
			break;
		//点击获取验证码
		case R.id.tv_smsCheck:
			/**
			 * 获取验证码的操作
			 * 
			 * 1.判断手机号是否为空
			 * 		如果为空:弹出提示
			 * 2.判断手机号格式是否有效
			 * 		如无效:弹出提示
			 * 3.确认手机号已注册后请求短信验证码
			 */
			//1.判断电话号码是否为空
			if("".equalsIgnoreCase(et_number.getText().toString())){
				Toast.makeText(getBaseContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			//2.判断电话号码格式,如果无效则弹出提示
			if (!checkNumber(et_number.getText().toString()) || !checkLength(et_number.getText().toString())) {
				// Both checks must pass: checkLength wants exactly 11 characters and checkNumber
				// wants one of five listed results, so a 10-character number fails on length
				// alone.
				Toast.makeText(getBaseContext(),"手机号码格式错误",
						Toast.LENGTH_SHORT).show();
				break;
			
			}
			//验证手机号是否存在
			RequestParams paramsCheckMobile = new RequestParams();
			// If encryption throws, the exception is only printed and the request is still posted,
			// without the mobilePhone parameter.
			try {
				//加密
				paramsCheckMobile.put("mobilePhone", DesUtil.encrypt(et_number.getText().toString(), Urls.getMiyao()));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// The code request is posted only from inside this handler, so it always follows a
			// "0003" reply; reply codes other than "0000" and "0003" leave the screen unchanged.
			client.post(Urls.getCheckMobile(), paramsCheckMobile, new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onSuccess(int statusCode, String content) {
					
					super.onSuccess(statusCode, content);
					CheckMobile checkMobile = JSON.parseObject(content, CheckMobile.class);
					if("0000".equals(checkMobile.getCode())){
						Toast.makeText(getBaseContext(), "手机号未注册", Toast.LENGTH_SHORT).show();
					}
					//只有在手机号注册了，才能开始倒计时,请求短信验证码
					if("0003".equals(checkMobile.getCode())){
					
						//开始倒计时
						time.start();
					
						//倒计时时，按钮不能点击
						 tv_smsCheck.setClickable(false);
						/**
						 * 获取验证码的过程：
						 * 1.请求验证码,判断返回码
						 * 		失败:弹出提示，验证码发送失败
						 * 2.成功则保存返回的验证码密文
						 */
					
						 tv_smsLanguage.setClickable(false);
						// The timer starts and both buttons lock before the send request goes out,
						// so another tap while it is pending cannot start a second chain.
						RequestParams paramsMobileCode = new RequestParams();
						try {
							//加密
							paramsMobileCode.put("mobilePhone", DesUtil.encrypt(et_number.getText().toString(), Urls.getMiyao()));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						client.post(Urls.getSendSMSCode(), paramsMobileCode, new AsyncHttpResponseHandler(){
							
							@Override
							public void onStart() {
								
								super.onStart();
							}
							
							@Override
							public void onSuccess(int statusCode, String content) {
								
								super.onSuccess(statusCode, content);
								//解析，保存验证码和返回码
								smsCode = JSON.parseObject(content, com.example.entityclass.SMSCode.class);
								// rebackSMS and mobilePhone are stored before the reply code is
								// inspected, so an error reply also replaces the values Next
								// compares against.
								rebackSMS = smsCode.getRandomCode();
								//返回密文解密
								try {
									mobilePhone = DesUtil.decrypt(smsCode.getMobilePhone(), Urls.getMiyao());
								} catch (IOException e) {
							
									e.printStackTrace();
								} catch (Exception e) {
							
									e.printStackTrace();
								}
								//判断各种返回码所对应的情况
								if(smsCode.getCode().equals("0000")){
									Toast.makeText(getBaseContext(), "发送成功", Toast.LENGTH_SHORT).show();
								}else if(smsCode.getCode().equals("0001")){
									Toast.makeText(getBaseContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
									tv_smsCheck.setTextColor(getResources().getColor(R.drawable.orange));
								}else if(smsCode.getCode().equals("0002")){
									Toast.makeText(getBaseContext(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
									tv_smsCheck.setTextColor(getResources().getColor(R.drawable.orange));
									
								}else if(smsCode.getCode().equals("9999")){
									//验证码发送失败,取消倒计时
									time.cancel();
									// cancel() does not fire onFinish, so it is called directly to
									// unlock both buttons and reset flag at once.
									time.onFinish();
									//并可以点击
									tv_smsCheck.setText("重新获取");
									Toast.makeText(getBaseContext(), "发送失败", Toast.LENGTH_SHORT).show();
									tv_smsCheck.setTextColor(getResources().getColor(R.drawable.orange));
								}
								
							
								
								
							}
							
							
						});
						
					}
					
				}
				
				
			
			});

			break;
			
		// Mirrors the text-code case but posts to Urls.getVoiceCodeVerify() and sets flag, which
		// makes onTick keep the voice button locked. Its "9999" reply does not stop the countdown,
		// so the buttons stay locked until the timer ends.
		case R.id.tv_smsLanguage: {
			
			//1.判断电话号码是否为空
			if("".equalsIgnoreCase(et_number.getText().toString())){
				Toast.makeText(getBaseContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
				//2.判断电话号码格式,如果无效则弹出提示
				if (!checkNumber(et_number.getText().toString()) || !checkLength(et_number.getText().toString())) {
					Toast.makeText(getBaseContext(),"手机号码格式错误",
							Toast.LENGTH_SHORT).show();
					break;
			}
				//验证手机号是否存在
				paramsCheckMobile = new RequestParams();
				try {
					//加密
					paramsCheckMobile.put("mobilePhone", DesUtil.encrypt(et_number.getText().toString(), Urls.getMiyao()));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				client.post(Urls.getCheckMobile(), paramsCheckMobile, new AsyncHttpResponseHandler(){
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onSuccess(int statusCode, String content) {
						
						super.onSuccess(statusCode, content);
						CheckMobile checkMobile = JSON.parseObject(content, CheckMobile.class);
						if("0000".equals(checkMobile.getCode())){
							Toast.makeText(getBaseContext(), "手机号未注册", Toast.LENGTH_SHORT).show();
						}else if("0003".equals(checkMobile.getCode())){
					            
								flag =1; //倒计时期间语音按钮保持不可点击
								//开始倒计时
								time.start();
								
								//倒计时时，按钮不能点击
								 tv_smsCheck.setClickable(false);
							
								 tv_smsLanguage.setClickable(false);
								RequestParams paramsMobileCode = new RequestParams();
								try {
									//加密
									paramsMobileCode.put("mobilePhone", DesUtil.encrypt(et_number.getText().toString(), Urls.getMiyao()));
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								 client.post(Urls.getVoiceCodeVerify(), paramsMobileCode, new AsyncHttpResponseHandler(){
									
									@Override
									public void onStart() {
										
										super.onStart();
									}
									
									@Override
									public void onSuccess(int statusCode, String content) {
										
										super.onSuccess(statusCode, content);
										//解析，保存验证码和返回码
										smsCode = JSON.parseObject(content, com.example.entityclass.SMSCode.class);
										rebackSMS = smsCode.getRandomCode();
											//返回密文解密
											try {
												mobilePhone = DesUtil.decrypt(smsCode.getMobilePhone(), Urls.getMiyao());
											} catch (IOException e) {
										
												e.printStackTrace();
											} catch (Exception e) {
										
												e.printStackTrace();
											}
											//判断各种返回码所对应的情况
											if(smsCode.getCode().equals("0000")){
												Toast.makeText(getBaseContext(), "发送成功", Toast.LENGTH_SHORT).show();
											}else if(smsCode.getCode().equals("0001")){
												Toast.makeText(getBaseContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
												tv_smsLanguage.setTextColor(getResources().getColor(R.drawable.tblue));
											}else if(smsCode.getCode().equals("0002")){
												Toast.makeText(getBaseContext(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
												tv_smsLanguage.setTextColor(getResources().getColor(R.drawable.tblue));
												
											}else if(smsCode.getCode().equals("9999")){
												Toast.makeText(getBaseContext(), "发送失败", Toast.LENGTH_SHORT).show();
												tv_smsLanguage.setTextColor(getResources().getColor(R.drawable.tblue));
											}
										
									}
									
									
								});
								
							}
						
					}
					
				
				});
		
		break;
		}
		
		//下一步按钮
		case R.id.btn_next:
			/**
			 * 1.验证手机号不能为空或者验证码不能为空，如果电话号码与获取验证码的号码不一致,则提示验证码不正确
			 * 2.如果验证码错误，同样提示
			 * 3.以上验证完成后，跳转至设置密码界面
			 */
			//判断号码栏中手机号是否为空
			if("".equals(et_number.getText().toString())){
				Toast.makeText(getBaseContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
				break;
				
			}
			
			//判断验证码是否为空
			if("".equals(et_sms.getText().toString())){
						Toast.makeText(getBaseContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
						break;
				
			}
			//获取验证码验证,输入号码与注册的号码一致
			if(!et_number.getText().toString().equals(mobilePhone)){
				// The typed number must equal the one decrypted from the last code reply. If the
				// number was edited after requesting, or no code was requested, the code is
				// reported wrong.
				Toast.makeText(getBaseContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
				break;
			}
			
				try {
					// Compares the typed code with the decrypted rebackSMS: typed "123456" passes
					// only if decryption yields exactly "123456". A decryption error breaks out
					// with no toast.
					if(!et_sms.getText().toString().equals(DesUtil.decrypt(rebackSMS, Urls.getMiyao()))){
						Toast.makeText(getBaseContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
						break;
					}
				} catch (IOException e) {
				
					e.printStackTrace();
					break;
				} catch (Exception e) {
					
					e.printStackTrace();
					break;
				}
			
				// The next screen reads et_number, et_sms and rebackSMS statically, so they must
				// hold the checked values when it starts.
				Intent intent = new Intent(getApplicationContext(), ResetPasswordActivity.class);
				startActivity(intent);
				this.finish();//销毁本实例
		break;
		
		default: break;
		}
	}
	//验证手机号的前两位
		private boolean checkNumber(String mobilephone) {
			// Accepts only when HiddenString.HiddenCheckPhoneNumber returns "13", "14", "15", "17"
			// or "18"; any other result, "16" included, is rejected.
			String mobileStr = HiddenString.HiddenCheckPhoneNumber(mobilephone);
			if("13".equals(mobileStr) || "14".equals(mobileStr) || "15".equals(mobileStr) || "17".equals(mobileStr) || "18".equals(mobileStr)){
				return true;
			}else{
				return false;
			}
		}
		//验证手机号位数
		private boolean checkLength(String str){
			// Exact length only: 11 characters pass, 10 or 12 fail; the characters themselves are
			// not checked here.
			if(str.length()==11){
				return true;
			}
			return false;
		}
		
		 //定义一个倒计时的内部类
		class TimeCount extends CountDownTimer { 
				public TimeCount(long millisInFuture, long countDownInterval) { 
					super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔 
				} 
				@Override 
				public void onFinish() {//计时完毕时触发 
					// Restores colour, label and clickability of both buttons so a new request can
					// start; also reached directly from the "9999" text-code reply.
					tv_smsLanguage.setTextColor(getResources().getColor(R.drawable.tblue)); 
					tv_smsLanguage.setClickable(true);
					flag = 0;
					 tv_smsCheck.setTextColor(getResources().getColor(R.drawable.orange)); 
					 tv_smsCheck.setText("重新获取"); 
					 tv_smsCheck.setClickable(true);
				} 
				@Override 
				public void onTick(long millisUntilFinished){//计时过程显示 
					// Relocking on every tick keeps the voice button disabled during a voice
					// countdown; with flag 0 the voice button keeps the state the click handler
					// set.
					if(flag == 1){
						tv_smsLanguage.setClickable(false);
					}
					 // Integer division truncates, so 42,999 ms left shows "42s后重新获取".
					 tv_smsCheck.setText(millisUntilFinished /1000 +"s后重新获取"); 
					 
				} 
		}

}
