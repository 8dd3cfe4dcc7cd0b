/*
 * Runs an account recharge screen: it reads the encrypted user id from preferences, loads payment
 * settings in the background, validates the entered amount and asks for confirmation before
 * anything is sent. On confirm, a worker thread posts the recharge request. The main-thread
 * handler takes the returned order number and hands the amount, in cents, to the payment
 * assistant. When the assistant returns success, a second worker queries the order result, and the
 * same handler shows the outcome. The static orderNo and orderDatetime carry one order from the
 * recharge request, through the payment, to the result query, so they must be set in that order.
 */
package com.example.account.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allinpay.appayassistex.APPayAssistEx;
import com.brabeza.mobile.app.R;
import com.example.account.util.AppDesUtil;
import com.example.account.util.JsonHelper;
import com.example.account.util.PaaCreator;
import com.example.account.util.PayConfig;
import com.example.tools.DesUtil;
import com.example.tools.StringsDeal;
import com.example.tools.Urls;
import com.example.tools.Validator;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PayTestActivity extends Activity implements OnClickListener {
	
	private static final String TAG = "PayTestActivity";
	private static final String RECHARGE_RESULT_JSON = "rechargeResultJson";
	private static final String PAY_RESULT_JSON = "payResultJson";
	private static final String USER_ID = "userId";
	private static final String RECHARGE_MONEY = "rechargeMoney";
	/**
	 * Sent unencrypted as the rechargeType parameter of every recharge request.
	 */
	private static final String rechargeType = "9";		
	
	private EditText rechargeMoneyET;
	private TextView tv1, tv2, tv3, tv4, tv_customTitle;
	private ImageView image_customBack;
	private String userId;
	public String rechargeMoney;	
	/**
	 * Shared by all instances of the activity; holds the paynumber from the latest successful
	 * recharge response and is read again when the payment result arrives.
	 */
	public static String orderNo = "";
	/**
	 * Written on the RechargeThread worker just before the request is posted, then read on the
	 * main thread by the handler and onActivityResult.
	 */
	public static String orderDatetime = "";
	private InputMethodManager manager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//图标栏至顶部
		setContentView(R.layout.activity_account_pay);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv1.setText(StringsDeal.ToDBC("1、为保障您的帐号和资金安全，请先通过实名认证、修改提现密码、绑定银行卡，再进行充值；"));
		tv2.setText(StringsDeal.ToDBC("2. 移动支付单笔充值限额和总额受个人开户银行限额限制，各大银行单笔限额从1000元-50000元不等，充值前请查询个人开户行规定；"));
		tv3.setText(StringsDeal.ToDBC("3、在线充值可能存在延迟现象，一般1到5分钟内会到账，充值成功后，到账户页查看可用余额，如有问题，请咨询客服；"));
		tv4.setText(StringsDeal.ToDBC("4. 平台上的充值、投标、提现暂免收手续费，平台不接受信用卡充值，规定充值未投资即申请提现收取0.8%的手续费。"));
		
		rechargeMoneyET = (EditText) findViewById(R.id.rechargeMoney);
		image_customBack = (ImageView) findViewById(R.id.image_customBack); 
		tv_customTitle = (TextView) findViewById(R.id.tv_customTitle);
		image_customBack.setOnClickListener(this); 
		tv_customTitle.setText("充值");
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Keeps the amount field in a money shape by rewriting its text in place; each setText
		// fires this watcher again, and the second pass finds nothing to change.
		rechargeMoneyET.addTextChangedListener(new TextWatcher() {    
	        @Override     
	        public void onTextChanged(CharSequence s, int start, int before, int count) {    
	            //删除“.”后面超过2位后的数据     
	            if (s.toString().contains(".")) {     
	                // Digits after the point are counted from the point's index: for "12.345", 6 -
	                // 1 - 2 = 3 > 2, so the text is cut to indexes 0 to 4, giving "12.34".
	                if (s.length() - 1 - s.toString().indexOf(".") > 2) {     
	                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);   
	                    rechargeMoneyET.setText(s);     
	                    rechargeMoneyET.setSelection(s.length());     
	                }     
	            }     
	            //如果"."在起始位置,则起始位置自动补0     
	            if (s.toString().trim().substring(0).equals(".")) {     
	                s = "0" + s;     
	                rechargeMoneyET.setText(s);     
	                rechargeMoneyET.setSelection(2);     
	            }     
	                
	            //如果起始位置为0,且第二位跟的不是".",则无法后续输入     
	            if (s.toString().startsWith("0")     
	                    && s.toString().trim().length() > 1) {     
	                if (!s.toString().substring(1, 2).equals(".")) {     
	                	rechargeMoneyET.setText(s.subSequence(0, 1));     
	                	rechargeMoneyET.setSelection(1);     
	                    return;     
	                }     
	            }     
	        }    
	            
	        @Override     
	        public void beforeTextChanged(CharSequence s, int start, int count,     
	                int after) {  
	        }    
	            
	        @Override     
	        public void afterTextChanged(Editable s) {  
	        }    
	    });
	
		// If the stored id is missing or fails to decrypt, userId stays unset and startPay stops
		// at its first check.
		SharedPreferences sharedPreferences = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE); 
		try {
			userId = DesUtil.decrypt(sharedPreferences.getString(USER_ID, ""), Urls.getMiyao());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Fills the static PayConfig fields off the main thread.
		new Thread(new PayConfigThread()).start();
	}
		
	/**
	 * The checks run in order: user id present, amount present, value between 1 and 1,000,000,
	 * then Validator's format check. Only when all pass does the confirm dialog open, and only its
	 * confirm button sends a request. "0.5" fails at the range check, so the format check never
	 * sees it.
	 */
	public void startPay(View view) {
		if (StringUtils.isBlank(userId)) {
			showAppayRes("请输入充值用户ID");
		} else {
			rechargeMoney = rechargeMoneyET.getText().toString();			
			if (StringUtils.isBlank(rechargeMoney)) {
				showAppayRes("请输入充值金额");
			} else if (Float.valueOf(rechargeMoney)>1000000.f||Float.valueOf(rechargeMoney)<1.f) {
				showAppayRes("请输入1~100万元之间的数据");
			} else if (!Validator.isAmount(rechargeMoneyET.getText().toString())) {
				Toast.makeText(getBaseContext(), "请输入1-9整数，且最多两位小数！", Toast.LENGTH_SHORT).show();
			} else {
				showCustomServiceAlert();
			}
		}
	}		

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results that carry this request code and a non-null Intent are handled; the
		// "result" extra holds the payment assistant's JSON.
		if (1356 == requestCode && null != data) {
			try {
				// getString throws JSONException for any missing key; the catch only logs, so the
				// amount field is then left uncleared.
				JSONObject resultJson = new JSONObject(data.getExtras().getString("result"));
				String payRes = resultJson.getString("allinpay_pay_res");
				String payAmount = resultJson.getString("payAmount");
				String payTime = resultJson.getString("payTime");
				String payOrderId = resultJson.getString("payOrderId");

				Log.d(TAG, "payRes:" + payRes + ",payAmount:" + payAmount + ",payTime:" + payTime
						+ ",payOrderId:" + payOrderId);
				
				// Any payRes other than the success value shows the failure dialog at once,
				// without asking the server.
				if (payRes != null && payRes.equals("allinpay_pay_success")) {
		            new Thread(new PayResultThread(orderNo, orderDatetime)).start();
				} else {
					showAppayRes("充值失败");
				}
				// Cleared after both success and failure, so a repeat payment needs a fresh
				// amount.
				rechargeMoneyET.setText("");
			} catch (JSONException e) {
				Log.d(TAG, "onActivityResult Json error," + e.getMessage());
			}
		}
		// Called for every result, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}	
    /**
     * Captures the user id and amount at confirm time, so later edits to the field do not change
     * the request in flight.
     */
    class RechargeThread implements Runnable {
    	private String userId;
    	private String rechargeMoney;
    	
    	public RechargeThread(String userId, String rechargeMoney) {
    		this.userId = userId;
    		this.rechargeMoney = rechargeMoney;
    	}
        public void run() {
            Map<String, String> param = new HashMap<String, String>();
            try {
            	// Only the user id and amount are encrypted; rechargeType and orderDatetime go as
            	// plain text.
            	param.put(USER_ID, encrypt(userId));
            	param.put(RECHARGE_MONEY, encrypt(rechargeMoney));
            	param.put("rechargeType", rechargeType);
            	// Stored before posting so the handler, which runs after this message, passes the
            	// same timestamp that the server received.
            	orderDatetime = getOrderDatetimeStr();
            	param.put("orderDatetime", orderDatetime);
				// The plain user id and amount travel with the response to the handler, which
				// needs them to build the payment data. If anything throws, the error is only
				// logged and no message is sent.
				String resultJson = HttpUtil.sendPost(Urls.getRecharge(), param);
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString(RECHARGE_RESULT_JSON, resultJson);
                bundle.putString(USER_ID, userId);
                bundle.putString(RECHARGE_MONEY, rechargeMoney);
                message.setData(bundle);
                handler.sendMessage(message);
			} catch (Exception e) {
				Log.d(TAG, "sendRechargeHttp error," + e.getMessage());
			}
            
        }
    }
	/**
	 * Posts an empty parameter map and copies nine entries of the JSON reply into PayConfig; a key
	 * missing from the reply leaves its field null.
	 */
	class PayConfigThread implements Runnable {
        public void run() {
            Map<String, String> param = new HashMap<String, String>();
            try {
				Map<String, String> mapResult = JsonHelper.toMap(HttpUtil.sendPost(
						Urls.getPayConfig(), param));
				PayConfig.inputCharset = mapResult.get("inputCharset");
				PayConfig.receiveUrl = mapResult.get("receiveUrl");
				PayConfig.version = mapResult.get("version");
				PayConfig.signType = mapResult.get("signType");
				PayConfig.merchantId = mapResult.get("merchantId");
				PayConfig.orderCurrency = mapResult.get("orderCurrency");
				PayConfig.productName = mapResult.get("productName");
				PayConfig.payType = mapResult.get("payType");
				PayConfig.key = mapResult.get("key");
			} catch (Exception e) {
				Log.d(TAG, "queryPayConfig error," + e.getMessage());
			}
        }
    }
   /**
    * Asks the server for the final state of the order just paid; it has no catch of its own, and
    * its reply reaches the handler under PAY_RESULT_JSON.
    */
   class PayResultThread implements Runnable {
		private String orderNo;
		private String orderDatetime;

		public PayResultThread(String orderNo, String orderDatetime) {
			this.orderNo = orderNo;
			this.orderDatetime = orderDatetime;
		}

		public void run() {
			Map<String, String> param = new HashMap<String, String>();
			param.put("orderNo", orderNo);
			param.put("orderDatetime", orderDatetime);
			String resultJson = HttpUtil.sendPost(Urls.getPayOrderResult(),
					param);
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString(PAY_RESULT_JSON, resultJson);
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}
    /**
     * One handler serves both workers: each message carries only one of the two result keys, so
     * only the matching branch below runs.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak") 
		public void handleMessage(Message msg) {
            try {
               String rechargeResultJson = msg.getData().getString(RECHARGE_RESULT_JSON);
               Log.d(TAG, "rechargeResultJson:" + rechargeResultJson);
               if (StringUtils.isNotBlank(rechargeResultJson)) {
               	String userId = msg.getData().getString(USER_ID);
               	String rechargeMoney = msg.getData().getString(RECHARGE_MONEY);
               	Map<String, String> mapResult = JsonHelper.toMap(rechargeResultJson);
                   // Any code other than "0000" is ignored without telling the user.
                   if ("0000".equals(mapResult.get("code"))) {
                   	orderNo = trimEmpty(mapResult.get("paynumber"));
                   	// 金额由元换算为分
                   	APPayAssistEx.startPay(PayTestActivity.this, PaaCreator.constructPayData(
               				userId, String.valueOf(BigDecimal.valueOf(Double.valueOf(rechargeMoney)).multiply(BigDecimal.valueOf(100)).longValue()), orderNo,
               				orderDatetime), "01");
                   } 
               } 
               
               String payResultJson = msg.getData().getString(PAY_RESULT_JSON);
               Log.d(TAG, "payResultJson:" + payResultJson);
               if (StringUtils.isNotBlank(payResultJson)) {
            	   
                   	Map<String, String> mapResult = JsonHelper.toMap(payResultJson);
					Log.v(TAG,
							"code:"
									+ mapResult.get("code")
									+ ",message:"
									+ mapResult.get("message")
									+ ",payResult:"
									+ mapResult.get("payResult"));
                   	// Code "0000" with payResult "1" means the money has arrived; any other
                   	// payResult under "0000" shows the pending message. Other codes show nothing.
                   	if ("0000".equals(mapResult.get("code"))) {
                   		if ("1".equals(mapResult.get("payResult"))) {
                   			showAppayRes("充值已成功,请关注账户余额变化");
                   		} else {
                   			showAppayRes("充值受理成功，正在等待银行处理...");
                   		}
					} 
                   } 
            } catch (JSONException e) {
				Log.d(TAG, "JsonHelper.toMap error," + e.getMessage());
            }
        }
    };
	/**
	 * Every user-facing message on this screen goes through this one-button dialog.
	 */
	public void showAppayRes(String res) {
		showClickRedBagAlert2(res);
		
	}
	
	private String encrypt(String str) throws Exception {
		// A null input yields an empty string; otherwise every '+' in the cipher text is replaced
		// by "%2B".
		return str == null ? "" : AppDesUtil.encrypt(str).replace("+", "%2B");
	}
	
	/**
	 * Turns a missing map value into an empty string instead of null.
	 */
	private String trimEmpty(Object obj) {
		return obj == null ? "" : obj.toString();
	}
	
	@SuppressLint("SimpleDateFormat")
	private static String getOrderDatetimeStr() {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return df.format(new Date());
	}
	  
	@Override
	public void onClick(View arg0) {
		// Only the back image is registered with this listener; it closes the screen.
		switch (arg0.getId()) {
		case R.id.image_customBack:
			this.finish();
			break;
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity hides the soft keyboard; the focus and token checks
		// avoid a null when no view holds focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (PayTestActivity.this.getCurrentFocus() != null
                    && PayTestActivity.this.getCurrentFocus().getWindowToken() != null) {
            	manager.hideSoftInputFromWindow(PayTestActivity.this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
		return super.onTouchEvent(event);
	}     
	
	private void showCustomServiceAlert() {
		final AlertDialog dlg = new AlertDialog.Builder(PayTestActivity.this).create();
		// show() comes first because an AlertDialog sets up its own content while showing; a
		// layout set before that would be replaced.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_pay);
		
		TextView  tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
		TextView  tv_Cancle = (TextView) window.findViewById(R.id.tv_Cancle);
		
		tv_Confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each tap on confirm starts a new request with the current userId and
				// rechargeMoney fields.
				new Thread(new RechargeThread(userId, rechargeMoney)).start();
				Toast.makeText(PayTestActivity.this, "正在请求，请稍后...", Toast.LENGTH_LONG).show();
				dlg.cancel();
			}
		});
		
		tv_Cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dlg.cancel();
			}
		});
	}
	/**
	 * 显示只带确认按钮的提示框
	 * @param message
	 */
	public void showClickRedBagAlert2(String message) {
		// Uses the same show-then-setContentView order as the confirm dialog, with one button that
		// only closes it.
		final AlertDialog dlg = new AlertDialog.Builder(PayTestActivity.this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_paynotice);
		
		TextView  tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
		TextView  tv_message = (TextView) window.findViewById(R.id.tv_message);
		tv_message.setText(message);
		
		tv_Confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		
	}
}
