/*
 * Shows the user's bank cards as list rows and lets the user delete one through a confirm dialog.
 * getView builds each row from a BankCardList. The bank code picks the icon, and the card status
 * picks the label and background. Tapping a row's close icon records its position and opens the
 * confirm dialog. Confirming posts a delete request carrying a cached token. On success, a second
 * request refetches the user's cards and replaces the adapter's contents before a result dialog
 * appears. The response code that brings up the login-timeout toast instead wipes the stored login
 * data and sends the user to the login screen.
 */
package com.example.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.account.Login;
import com.example.account.RegistActivity;
import com.example.account.SelectBankCard;
import com.example.bubuying.MainActivity;
import com.example.entityclass.RealAuth;
import com.example.entityclass.userinfo.BankCardList;
import com.example.entityclass.userinfo.UserInfo;
import com.example.tools.DesUtil;
import com.example.tools.HiddenString;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.List;

/**
 * 类名:BankCardNoLogoAdapter
 * 功能:个人中心--我的银行卡--添加json数据
 */
public class BankCardNoLogoAdapter extends ArrayAdapter<BankCardList> {

	/**
	 * Same list object handed to the superclass; positions indexes into it when the delete request
	 * is built, so it must still match the rows on screen when the user confirms.
	 */
	private List<BankCardList> bankCardLists;
	/**
	 * Overwritten with the current row's item on every getView call, so afterwards it holds
	 * whichever row was drawn last, not the tapped one.
	 */
	private BankCardList bankCardList;
	/**
	 * Filled from the "LoginMessage" preferences when a delete is confirmed, then reused by the
	 * follow-up refetch.
	 */
	private String userId = null;
	/**
	 * Index of the row whose close icon was tapped last; set just before the confirm dialog opens
	 * and read when Confirm is pressed.
	 */
	private int positions;
	/**
	 * Encrypted token cached by getToken; null until a build succeeds, and getToken tries again on
	 * each call while it is null.
	 */
	private String token = null;
	private Context context;

	public BankCardNoLogoAdapter(Context context, int resource,
			List<BankCardList> bankCardLists) {
		super(context, resource, bankCardLists);
		this.bankCardLists = bankCardLists;
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		bankCardList = getItem(position);
		// A fresh row is inflated on every call and convertView is ignored, so each call also
		// attaches a new close-icon listener.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.listview_bindbankcard_item, null);
		LinearLayout linear_background = (LinearLayout) view
				.findViewById(R.id.linear_background);
		ImageView account_bank_clse = (ImageView) view
				.findViewById(R.id.image_close);
		ImageView image_bank = (ImageView) view
				.findViewById(R.id.image_bank);
		TextView tv_bankName = (TextView) view.findViewById(R.id.tv_bankName);
		TextView tv_cardNo = (TextView) view.findViewById(R.id.tv_cardNo);
		TextView tv_cardStatus = (TextView) view
				.findViewById(R.id.tv_cardStatus);
		// 判空
		if (bankCardList.getBankCode() == null) {
			image_bank.setBackgroundResource(R.drawable.default_bankcard);
		} else {
			if (bankCardList.getBankCode().equalsIgnoreCase("103100000026")) {// 农行
				image_bank.setBackgroundResource(R.drawable.noword_nongye);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"308584000013")) { // 招行
				image_bank.setBackgroundResource(R.drawable.noword_zhaoshang);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"102100099996")) { // 工行
				image_bank.setBackgroundResource(R.drawable.noword_gongshang);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"104100000004")) { // 中国银行
				image_bank.setBackgroundResource(R.drawable.noword_zhongguo);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"105100000017")) { // 建行
				image_bank.setBackgroundResource(R.drawable.noword_jianshe);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"303100000006")) { // 光大
				image_bank.setBackgroundResource(R.drawable.noword_guangda);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"403100000004")) { // 邮储
				image_bank.setBackgroundResource(R.drawable.noword_youzheng);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"305100000013")) { // 民生
				image_bank.setBackgroundResource(R.drawable.noword_misheng);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"309391000011")) { // 兴业
				image_bank.setBackgroundResource(R.drawable.noword_zhongxing);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"301290000007")) { // 交通银行
				image_bank.setBackgroundResource(R.drawable.noword_jiaotong);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"302100011000")) { // 中信银行
				image_bank.setBackgroundResource(R.drawable.noword_zhongxing);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"319361000013")) { // 徽商银行
				image_bank.setBackgroundResource(R.drawable.noword_huishang);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"304100040000")) { // 华夏
				image_bank.setBackgroundResource(R.drawable.noword_huaxia);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"310290000013")) { // 上海浦东发展银行
				image_bank.setBackgroundResource(R.drawable.noword_pufa);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"306581000003")) { // 广发
				image_bank.setBackgroundResource(R.drawable.noword_guangfa);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"307584007998")) { // 平安
				image_bank.setBackgroundResource(R.drawable.noword_pingan);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"315456000105")) { // 恒丰
				image_bank.setBackgroundResource(R.drawable.noword_hengfeng);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"402361018886")) {
				image_bank.setBackgroundResource(R.drawable.noword_nongjin);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"318110000014")) { // 渤海银行
				image_bank.setBackgroundResource(R.drawable.noword_bohai);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"313100000013")) { // 北京银行
				image_bank.setBackgroundResource(R.drawable.noword_beijing);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"316331000018")) { // 浙商银行
				image_bank.setBackgroundResource(R.drawable.noword_zheshang);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"402100000018")) { // 北京农村商业银行
				image_bank.setBackgroundResource(R.drawable.noword_bjns);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"597100000014")) { // 汉口银行
				image_bank.setBackgroundResource(R.drawable.noword_hanya);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"313290000017")) { // 上海银行
				image_bank
						.setBackgroundResource(R.drawable.noword_shanghaiyinhang);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"402584009991")) { // 深圳农村商业银行
				image_bank
						.setBackgroundResource(R.drawable.noword_shenzhennongcunshangye);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"402602000018")) { // 东莞农村商业银行
				image_bank
						.setBackgroundResource(R.drawable.noword_dongguannongcun);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"591110000016")) { // 外换银行
				image_bank.setBackgroundResource(R.drawable.noword_waihuan);
			} else if (bankCardList.getBankCode().equalsIgnoreCase(
					"595100000007")) {
				image_bank.setBackgroundResource(R.drawable.noword_xinhan);
			} else
				image_bank.setBackgroundResource(R.drawable.default_bankcard);
		}

		tv_bankName.setText(bankCardList.getBankName());
		String cardNo = bankCardList.getCardNo();
		// Only the value returned by HiddenString.HiddenBankNubmber is shown; the raw number stays
		// in the item.
		tv_cardNo.setText(HiddenString.HiddenBankNubmber(cardNo));

		// Status "1", "2" and "3" each set their own label and row background; any other status
		// leaves both as the layout defines them.
		if (bankCardList.getCardStatus().equals("1")) {
			tv_cardStatus.setText("已绑定");
			linear_background
					.setBackgroundResource(R.drawable.account_bank_blue);
		} else if (bankCardList.getCardStatus().equals("2")) {
			tv_cardStatus.setText("正在审核");
			linear_background
					.setBackgroundResource(R.drawable.account_bank_shallwblue);
		} else if (bankCardList.getCardStatus().equals("3")) {
			tv_cardStatus.setText("失败");
			linear_background
					.setBackgroundResource(R.drawable.account_bank_gray);
		}

		account_bank_clse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Uses the final position captured for this row rather than the bankCardList
				// field, which later rows overwrite.
				positions = position;
				showCustomServiceAlert();
			}

		});

		return view;
	}

	/**
	 * 删除银行卡提示信息
	 */
	private void showCustomServiceAlert() {
		// The custom layout is set on the window after show(), and the buttons are looked up in
		// that window rather than through the builder.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_bankdelect);
		TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_bankConfirm);
		TextView tv_Cancle = (TextView) window
				.findViewById(R.id.tv_bankCancle);
		tv_Confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the user id at confirm time, with an empty string when none is stored, and
				// keeps it in the field for the refetch below.
				SharedPreferences prefLoginMessage = context.getSharedPreferences("LoginMessage",
						Context.MODE_PRIVATE);
				userId = prefLoginMessage.getString("userId", "");
				RequestParams params = new RequestParams();
				// If any put throws, the trace is printed and the request is still sent with
				// whatever parameters were added before the failure.
				try {
					params.put("userId", userId);
					// The card id comes from bankCardLists at the remembered position and is
					// encrypted with DesUtil using the key from Urls.getMiyao(), the same key
					// getToken uses.
					params.put(
							"bankcardId",
							DesUtil.encrypt(
									bankCardLists.get(positions).getId(),
									Urls.getMiyao()));
					params.put("Token",getToken());
				} catch (Exception e) {
					e.printStackTrace();
				}
				AsyncHttpClient client = new AsyncHttpClient();
				// The post is asynchronous. The handler runs later, after dlg.cancel() below has
				// already closed the confirm dialog.
				client.post(Urls.getDelBankCard(), params,
						new AsyncHttpResponseHandler() {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onSuccess(int arg0, String arg1) {
								super.onSuccess(arg0, arg1);
								// Codes are compared case-insensitively. "6666" shows a toast and
								// logs out. "0000" triggers the refetch. "0003" and "0004" each
								// show a message dialog. Any other code does nothing visible.
								RealAuth realAuth = JSON.parseObject(arg1,RealAuth.class);
								if(realAuth.getCode().equalsIgnoreCase("6666")){
		                			Toast.makeText(getContext(),"用户登录超时，请重新登录",Toast.LENGTH_SHORT).show();	
		                	    	clearLoginMessage();
		                		}else{
		                			if(realAuth.getCode().equalsIgnoreCase("0000")){
			                			AsyncHttpClient client = new AsyncHttpClient();
			                			RequestParams params = new RequestParams();
			                			try {
											params.put("userId", userId);
										} catch (Exception e) {
											e.printStackTrace();
										}
			                			// Refetches with the same userId and rebuilds the list
			                			// from the returned card list, so the deleted card
			                			// disappears only once this second response arrives.
			                			client.post(Urls.getQueryUserInfo(), params, new AsyncHttpResponseHandler(){
			                				@Override
			                				public void onStart(){
			                					super.onStart();
			                				}
			                				@Override
			                				public void onSuccess(int arg0, String arg1){
			                					super.onSuccess(arg0, arg1);
			                					UserInfo userInfo = JSON.parseObject(arg1, UserInfo.class);
			                					// clear() then addAll() replace the adapter's items
			                					// in place; ArrayAdapter notifies the list by
			                					// default, so the rows redraw.
			                					clear();
			                					addAll(userInfo.getBankCardList());
			                					delectSuccessAlert("删除成功！");
			                				}
			                			});
			                		}else if(realAuth.getCode().equalsIgnoreCase("0003")){
			                			delectSuccessAlert("正在提现中不允许删除");
			                		}else if(realAuth.getCode().equalsIgnoreCase("0004")){
			                			delectSuccessAlert("删除失败");
			                		}
		                		}
							}
						});
				dlg.cancel();
			}
		});
		tv_Cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();
			}
		});
	}
	
	/**
	 * 用于删除卡片后显示删除信息
	 * 
	 * @param message
	 */
	public void delectSuccessAlert(String message) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delectsuccess);
		TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
		TextView tv_message = (TextView) window.findViewById(R.id.tv_message);
		tv_message.setText(message);
		tv_Confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}
	
	
	/**
	 * 获取token
	 */
	protected String getToken() {
		// Built once: the device id and the decrypted login password are joined with "&" and
		// encrypted with the shared key, then cached. A failure in either step is only logged, and
		// this call returns null.
		try {
			if (token == null) {
				token = DesUtil.encrypt(getDeviceId() + "&" + getLoginPassword(), Urls.getMiyao());
			}
		} catch (Exception e) {
			Log.d("MyTest", "getToken error due to," + e.getMessage());
		}
		return token;
	}
	
	/**
	 * 获取imei
	 */
	private String getDeviceId() {
		TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		return imei;
	}
	
	/**
	 * 获取登录密码
	 * 
	 * @return
	 */
	private String getLoginPassword() throws IOException, Exception {
		String result;
		// Reads the encrypted password stored under "loginPassWord" in "LoginAccount", with an
		// empty string if none, and decrypts it with the shared key. A decryption failure
		// propagates to getToken, which logs it.
		SharedPreferences prefLoginAccount = getContext().getSharedPreferences("LoginAccount", Context.MODE_PRIVATE);
		String loginpassword = prefLoginAccount.getString("loginPassWord", "");
		result = DesUtil.decrypt(loginpassword, Urls.getMiyao());
		return result;
	}
	
	/**
	 * 清除Sp信息
	 */
	protected void clearLoginMessage(){
    	// Editors for three preference files are opened first. They are cleared and committed only
    	// at the end, after MainActivity is started, the exit broadcast is sent and Login is
    	// started.
    	SharedPreferences.Editor editor = getContext().getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit();
    	SharedPreferences.Editor editorSuccessSudokoUnlock = getContext().getSharedPreferences("SuccessSudokoUnlock", 
				Context.MODE_PRIVATE).edit();
    	SharedPreferences.Editor realEditor = getContext().getSharedPreferences("isRealName", Context.MODE_PRIVATE).edit();
    	RegistActivity.registStatus = false;
    	Intent intent = new Intent(getContext(),MainActivity.class);
    	getContext().startActivity(intent);
    	myExit();
    	Intent intent1 = new Intent(getContext(),Login.class);
     	getContext().startActivity(intent1);
    	editor.clear().commit();
    	editorSuccessSudokoUnlock.clear().commit();
    	realEditor.clear().commit();
    }
	
	private void myExit() {
		// Sends a broadcast with the custom action "ExitApp" and no extras; nothing here waits for
		// any receiver.
		Intent intent = new Intent();
		intent.setAction("ExitApp");
		getContext().sendBroadcast(intent);
	}
}
