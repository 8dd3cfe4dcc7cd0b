/*
 * Renders each bound bank card as a list row with an icon chosen from its bank code, a masked card
 * number, and a status label and background, and lets the user delete a card from that row.
 * Tapping a row's close icon records the row position in a shared field and opens a confirmation
 * dialog. Confirming posts the DES-encrypted card id, the user id from the LoginMessage
 * preferences and a device-plus-password token to the delete endpoint. On the success code the
 * adapter queries the user info again, installs a new adapter on the static list view in
 * BankCardSet, and shows a result dialog. On the timeout code it clears the stored login data and
 * opens the login screen.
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
import com.example.account.BankCardSet;
import com.example.account.Login;
import com.example.account.RegistActivity;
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

public class BankCardAdapter extends ArrayAdapter<BankCardList> {
	/**
	 * The same list handed to the superclass; the delete handler indexes it with positions to find
	 * the card id to send.
	 */
	private List<BankCardList> bankCardLists;
	/**
	 * Overwritten on every getView call with the row being built, so click handling relies on
	 * positions rather than on this field.
	 */
	private BankCardList bankCardList;
	/**
	 * Filled lazily by getToken and reused for the rest of this adapter's life once it is
	 * non-null.
	 */
	private String token = null;
	/**
	 * Read from the LoginMessage preferences when the user confirms a deletion, then reused by the
	 * follow-up user info request.
	 */
	private String userId = null;
	private Context context;
	/**
	 * Set by a row's close icon just before the confirmation dialog opens; because one field
	 * serves every row, the last tapped row decides which card is deleted.
	 */
	private int positions;

	public BankCardAdapter(Context context, int textViewResourceId,
			List<BankCardList> bankCards) {
		super(context, textViewResourceId, bankCards);
		bankCardLists = bankCards;
		this.context = context;
		// Urls.parse runs before any Urls getter used below; if the asset cannot be opened the
		// stack trace is printed and construction still completes.
		try {
			Urls.parse(getContext().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View layoutView = null;
		bankCardList = getItem(position);// 得到当前项的 BankCardList 实例
		layoutView = LayoutInflater.from(getContext()).inflate(
				R.layout.listview_bindbankcard_item, null);
		LinearLayout linear_background = (LinearLayout) layoutView
				.findViewById(R.id.linear_background);
		ImageView account_bank_clse = (ImageView) layoutView
				.findViewById(R.id.image_close);
		ImageView image_bank = (ImageView) layoutView
				.findViewById(R.id.image_bank);
		TextView tv_bankName = (TextView) layoutView
				.findViewById(R.id.tv_bankName);
		TextView tv_cardNo = (TextView) layoutView.findViewById(R.id.tv_cardNo);
		TextView tv_cardStatus = (TextView) layoutView
				.findViewById(R.id.tv_cardStatus);
		// A null bank code is checked first because the equalsIgnoreCase calls below would throw
		// on null; codes matching none of the branches also get the default icon in the final
		// else.
		if (bankCardList.getBankCode() == null) {
			image_bank.setBackgroundResource(R.drawable.default_bankcard);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"103100000026")) {
			image_bank.setBackgroundResource(R.drawable.noword_nongye);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"308584000013")) {
			image_bank.setBackgroundResource(R.drawable.noword_zhaoshang);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"102100099996")) {
			image_bank.setBackgroundResource(R.drawable.noword_gongshang);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"104100000004")) {
			image_bank.setBackgroundResource(R.drawable.noword_zhongguo);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"105100000017")) {
			image_bank.setBackgroundResource(R.drawable.noword_jianshe);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"303100000006")) {
			image_bank.setBackgroundResource(R.drawable.noword_guangda);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"403100000004")) {
			image_bank.setBackgroundResource(R.drawable.noword_youzheng);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"305100000013")) {
			image_bank.setBackgroundResource(R.drawable.noword_misheng);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"309391000011")) {
			image_bank.setBackgroundResource(R.drawable.noword_zhongxing);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"301290000007")) {
			image_bank.setBackgroundResource(R.drawable.noword_jiaotong);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"302100011000")) {
			image_bank.setBackgroundResource(R.drawable.noword_zhongxing);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"319361000013")) {
			image_bank.setBackgroundResource(R.drawable.noword_huishang);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"304100040000")) {
			image_bank.setBackgroundResource(R.drawable.noword_huaxia);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"310290000013")) {
			image_bank.setBackgroundResource(R.drawable.noword_pufa);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"306581000003")) {
			image_bank.setBackgroundResource(R.drawable.noword_guangfa);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"307584007998")) {
			image_bank.setBackgroundResource(R.drawable.noword_pingan);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"315456000105")) {
			image_bank.setBackgroundResource(R.drawable.noword_hengfeng);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"402361018886")) {
			image_bank.setBackgroundResource(R.drawable.noword_nongjin);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"318110000014")) {
			image_bank.setBackgroundResource(R.drawable.noword_bohai);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"313100000013")) {
			image_bank.setBackgroundResource(R.drawable.noword_beijing);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"316331000018")) {
			image_bank.setBackgroundResource(R.drawable.noword_zheshang);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"402100000018")) {
			image_bank.setBackgroundResource(R.drawable.noword_bjns);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"597100000014")) {
			image_bank.setBackgroundResource(R.drawable.noword_hanya);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"313290000017")) {
			image_bank.setBackgroundResource(R.drawable.noword_shanghaiyinhang);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"402584009991")) {
			image_bank
					.setBackgroundResource(R.drawable.noword_shenzhennongcunshangye);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"402602000018")) {
			image_bank.setBackgroundResource(R.drawable.noword_dongguannongcun);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"591110000016")) {
			image_bank.setBackgroundResource(R.drawable.noword_waihuan);
		} else if (bankCardList.getBankCode().equalsIgnoreCase(
				"595100000007")) {
			image_bank.setBackgroundResource(R.drawable.noword_xinhan);
		} else {
			image_bank.setBackgroundResource(R.drawable.default_bankcard);
		}
		tv_bankName.setText(bankCardList.getBankName());
		// Numbers shorter than 8 characters are shown in full with eight asterisks appended, since
		// substring(0) returns the whole string; for example "1234" becomes "1234********". Longer
		// numbers are masked by HiddenBankNubmber.
		if (bankCardList.getCardNo().length() < 8) {
			tv_cardNo.setText(bankCardList.getCardNo().substring(0)
					+ "********");
		} else {
			tv_cardNo.setText(HiddenString.HiddenBankNubmber(bankCardList
					.getCardNo()));// 显示屏蔽银行卡账户
		}
		// Only statuses "1", "2" and "3" set a label and background; any other value leaves both
		// as the inflated layout defines them.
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
		// The row position is copied into positions when the icon is tapped, so the dialog's
		// confirm handler knows which card in bankCardLists to delete.
		account_bank_clse.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				positions = position;
				showCustomServiceAlert();
			}
		});
		return layoutView;
	}

	/**
	 * Shows a one-button message dialog that reports the delete outcomes; the Confirm button only
	 * cancels it.
	 */
	public void delectSuccessAlert(String message) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		// The dialog is shown before its window content is replaced, so dialog_delectsuccess takes
		// the place of the default alert content.
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,dialog_delectsuccess.xml文件中定义view内容
		window.setContentView(R.layout.dialog_delectsuccess);
		// 为确认按钮添加事件,关闭对话框
		TextView tv_Confirm = (TextView) window
				.findViewById(R.id.tv_Confirm);
		TextView tv_message = (TextView) window
				.findViewById(R.id.tv_message);
		tv_message.setText(message);
		tv_Confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	// 删除银行卡确认对话框
	private void showCustomServiceAlert() {
		// Uses the same show-then-setContentView pattern to display the dialog_bankdelect layout
		// with Confirm and Cancel buttons.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_bankdelect);
		TextView tv_Confirm = (TextView) window
				.findViewById(R.id.tv_bankConfirm);
		TextView tv_Cancle = (TextView) window
				.findViewById(R.id.tv_bankCancle);
		tv_Confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// userId is read at confirm time, so it reflects whoever is logged in at that
				// moment.
				SharedPreferences prefLoginMessage = context.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
				userId = prefLoginMessage.getString("userId", "");
				RequestParams params = new RequestParams();
				// If encrypting the card id or building the token throws, the trace is printed and
				// the request is still sent with whatever parameters were already added.
				try {
					params.put("userId", userId);
					params.put("bankcardId", DesUtil.encrypt(
							bankCardLists.get(positions).getId(),
							Urls.getMiyao()));
					params.put("Token", getToken());
				} catch (Exception e) {
					e.printStackTrace();
				}
				AsyncHttpClient client = new AsyncHttpClient();
				// The post is asynchronous; the dialog is cancelled at the end of this handler as
				// soon as the request is queued, not when the reply arrives.
				client.post(Urls.getDelBankCard(), params,
						new AsyncHttpResponseHandler() {
							public void onStart() {
								super.onStart();
							}

							public void onSuccess(int statusCode,
									String responseString) {
								super.onSuccess(statusCode, responseString);
								// The reply is parsed into RealAuth, and only its code field
								// decides which branch runs.
								RealAuth realAuth = JSON.parseObject(
										responseString, RealAuth.class);
								// The code "6666" branch shows a login-timeout message and then
								// logs the user out through clearLoginMessage.
								if (realAuth.getCode().equalsIgnoreCase("6666")) {
									Toast.makeText(getContext(), "用户登录超时，请重新登录",
											Toast.LENGTH_SHORT).show();
									clearLoginMessage();
								} else if (realAuth.getCode().equalsIgnoreCase(
										"0000")) {
									// After a successful delete the user info is fetched again,
									// sending only userId, so the list can be rebuilt from the
									// server's current cards.
									AsyncHttpClient client = new AsyncHttpClient();
									RequestParams params = new RequestParams();
									try {
										params.put("userId", userId);
									} catch (Exception e) {
										e.printStackTrace();
									}
									client.post(Urls.getQueryUserInfo(), params,
											new AsyncHttpResponseHandler() {
												public void onStart() {
													super.onStart();
												}

												public void onSuccess(
														int statusCode,
														String responseString) {
													super.onSuccess(statusCode,
															responseString);
													UserInfo userInfo = JSON
															.parseObject(
																	responseString,
																	UserInfo.class);
													// A new adapter is built from the fresh card list
													// instead of editing the current one; its
													// constructor parses urls.xml again.
													BankCardAdapter bankCardAdapter = new BankCardAdapter(
															context,
															R.layout.listview_bindbankcard_item,
															userInfo
																	.getBankCardList());
													// Relies on the static bankListview field of
													// BankCardSet having been assigned before this
													// callback runs.
													BankCardSet.bankListview
															.setAdapter(bankCardAdapter);
													delectSuccessAlert("删除成功！");
												}
											});
								} else if (realAuth.getCode().equalsIgnoreCase(
										"0003")) {
									// The codes "0003" and "0004" only show a message; any other
									// code produces no feedback at all.
									delectSuccessAlert("正在提现中不允许删除");
								} else if (realAuth.getCode().equalsIgnoreCase(
										"0004")) {
									delectSuccessAlert("删除失败");
								}
							}
						});
				dlg.cancel();
			}
		});

		tv_Cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
			}
		});

	}

	/**
	 * Encrypts deviceId + "&" + password with Urls.getMiyao(); for example a device id "abc" and
	 * password "pw" give the plaintext "abc&pw". If this throws, the error is logged and the
	 * current token, which may still be null, is returned.
	 */
	protected String getToken() {
		try {
			if (token == null) {
				token = DesUtil.encrypt(getDeviceId() + "&"
						+ getLoginPassword(), Urls.getMiyao());
			}
		} catch (Exception localException) {
			Log.d("MyTest",
					"getToken error due to," + localException.getMessage());
		}
		return this.token;
	}

	private String getDeviceId() {
		// "phone" is the value of Context.TELEPHONY_SERVICE; getDeviceId needs the
		// READ_PHONE_STATE permission on Android.
		TelephonyManager tm = (TelephonyManager) getContext()
				.getSystemService("phone");
		return tm.getDeviceId();
	}

	/**
	 * Decrypts the stored loginPassWord; when the preference is absent, the empty default is what
	 * gets passed to decrypt.
	 */
	private String getLoginPassword() throws IOException, Exception {
		return DesUtil.decrypt(
				getContext()
						.getSharedPreferences("LoginAccount", Context.MODE_PRIVATE)
						.getString("loginPassWord", ""),
				Urls.getMiyao());
	}

	/**
	 * Editors are fetched first, registStatus is reset, MainActivity is started, the ExitApp
	 * broadcast is sent and Login is started. Only after that are the three preference files
	 * cleared with commit, which writes synchronously.
	 */
	protected void clearLoginMessage() {
		SharedPreferences.Editor editor = getContext().getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit();
		SharedPreferences.Editor editorSuccessSudokoUnlock = getContext().getSharedPreferences("SuccessSudokoUnlock", Context.MODE_PRIVATE).edit();
		SharedPreferences.Editor realEditor = getContext().getSharedPreferences("isRealName", Context.MODE_PRIVATE).edit();
		RegistActivity.registStatus = false;
		// 进入主页面
		Intent intent = new Intent(getContext(), MainActivity.class);
		getContext().startActivity(intent);
		myExit();
		Intent intent1 = new Intent(getContext(), Login.class);
		getContext().startActivity(intent1);
		editor.clear().commit();
		editorSuccessSudokoUnlock.clear().commit();
		realEditor.clear().commit();
	}
	/**
	 * Sends an implicit broadcast with action ExitApp to any receivers registered for that action.
	 */
	private void myExit(){
		Intent intent = new Intent();
		intent.setAction("ExitApp");
		getContext().sendBroadcast(intent);
	}
}
