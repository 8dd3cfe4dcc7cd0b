/*
 * Account-security screen: it posts the stored userId to the user-info endpoint and fills the rows
 * with masked real name and ID number, masked mobile, email state and bank-card count. onCreate
 * parses urls.xml and shows a blocking progress dialog before the first request. onRestart repeats
 * the request so the rows refresh when a child screen returns. The parsed userInfo is shared
 * state: response callbacks set it and click handlers read it to pick targets and pass the mobile
 * number on. Two dialogs handle hand-password re-entry (checked against the decrypted stored login
 * password) and logout (which clears three preference files).
 */
package com.example.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.bubuying.MainActivity;
import com.example.entityclass.userinfo.UserInfo;
import com.example.tools.DesUtil;
import com.example.tools.HiddenString;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

// 账户安全
public class AccountSafetyActivity extends BaseActivity implements
		OnClickListener {

	private Button btn_exit;
	private ImageView image_back;
	/**
	 * Clickable rows; each is routed through this activity's onClick by view id.
	 */
	private LinearLayout linear_realName, linear_mobileNumber, linear_Email,
			linear_bankcard, linear_alterLoginPassword,
			linear_getmoneyalterpassword, linear_SudokoUnlock;
	private TextView tv_approve, tv_mobileNumber, tv_Email, tv_bankCard;
	/**
	 * linear_while is the placeholder shown until the first successful response swaps it for
	 * linear_message.
	 */
	private LinearLayout linear_while, linear_message;
	/**
	 * Editors for the LoginMessage, SuccessSudokoUnlock and isRealName preference files; the
	 * logout confirm clears all three.
	 */
	private Editor editor;
	private Editor editorSuccessSudokoUnlock;
	private String MobilePhone;
	/**
	 * Read from LoginMessage in onCreate; an absent key gives "" and that empty id is still sent.
	 */
	private String userId = null;

	private Editor realEditor;
	/**
	 * Null until the first successful response; several click paths dereference it directly.
	 */
	private UserInfo userInfo;
	private ImageView image_realNameArrow;

	private GetMoneyPopupWindow menuWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountsafety);
		linear_while = (LinearLayout) findViewById(R.id.linear_while);
		linear_message = (LinearLayout) findViewById(R.id.linear_message);
		linear_realName = (LinearLayout) findViewById(R.id.linear_realName);
		// Starts disabled so the real-name row cannot be tapped until the response shows auth step
		// "1".
		linear_realName.setEnabled(false);
		linear_mobileNumber = (LinearLayout) findViewById(R.id.linear_mobileNumber);
		linear_Email = (LinearLayout) findViewById(R.id.linear_Email);
		linear_alterLoginPassword = (LinearLayout) findViewById(R.id.linear_alterLoginPassword);
		linear_getmoneyalterpassword = (LinearLayout) findViewById(R.id.linear_getmoneyalterpassword);
		linear_bankcard = (LinearLayout) findViewById(R.id.linear_bankcard);
		linear_SudokoUnlock = (LinearLayout) findViewById(R.id.linear_SudokoUnlock);
		image_realNameArrow = (ImageView) findViewById(R.id.image_realNameArrow);
		tv_approve = (TextView) findViewById(R.id.tv_approve);
		tv_mobileNumber = (TextView) findViewById(R.id.tv_mobileNumber);
		tv_Email = (TextView) findViewById(R.id.tv_Email);
		tv_bankCard = (TextView) findViewById(R.id.tv_bankCard);
		image_back = (ImageView) findViewById(R.id.image_back);
		btn_exit = (Button) findViewById(R.id.btn_exit);
		linear_realName.setOnClickListener(this);
		linear_mobileNumber.setOnClickListener(this);
		linear_Email.setOnClickListener(this);
		linear_alterLoginPassword.setOnClickListener(this);
		linear_getmoneyalterpassword.setOnClickListener(this);
		linear_bankcard.setOnClickListener(this);
		linear_SudokoUnlock.setOnClickListener(this);
		image_back.setOnClickListener(this);
		btn_exit.setOnClickListener(this);
		editor = getSharedPreferences("LoginMessage", MODE_PRIVATE)
				.edit();

		editorSuccessSudokoUnlock = getSharedPreferences(
				"SuccessSudokoUnlock", MODE_PRIVATE).edit();

		realEditor = getSharedPreferences("isRealName", MODE_PRIVATE)
				.edit();

		editorSuccessSudokoUnlock = getSharedPreferences(
				"SuccessSudokoUnlock", MODE_PRIVATE).edit();

		userId = getSharedPreferences("LoginMessage", MODE_PRIVATE)
				.getString("userId", "");

		// The inherited progressDialog blocks the screen until a response arrives; both onSuccess
		// and onFailure dismiss it.
		progressDialog.setCancelable(false);
		progressDialog.show();
		try {
			// Urls must be parsed from the bundled urls.xml before getQueryUserInfo is read on the
			// next lines; an IOException is only printed.
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		RequestParams params = new RequestParams();
		try {
			params.put("userId", userId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The same request body is sent again from onRestart.
		client.post(Urls.getQueryUserInfo(), params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						// The response body is mapped directly onto UserInfo with fastjson.
						userInfo = JSON.parseObject(arg1, UserInfo.class);
						// Auth step "1" means not yet verified: the row shows the unverified label
						// and becomes tappable; any other value shows masked name plus masked ID
						// and locks the row.
						if (userInfo.getAuthStep().equals("1")) {
							tv_approve.setText("未认证");
							linear_realName.setEnabled(true);
						} else {
							tv_approve.setText(HiddenString.HiddenRealName(userInfo
									.getRealName())
									+ "("
									+ HiddenString.HiddenBankId(userInfo.getIdNo()) + ")");
							linear_realName.setEnabled(false);
							Log.i("MyTest", userInfo.getRealName());
							image_realNameArrow.setVisibility(View.INVISIBLE);
							// Width 0 with a weight lets the row's LinearLayout split space by
							// weight; if these two views were alone in the row, the text would get
							// 3.5/4.1, about 85%, and the hidden arrow about 15%.
							android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
									0, LayoutParams.WRAP_CONTENT, 3.5f);
							params.gravity = Gravity.CENTER;
							tv_approve.setLayoutParams(params);

							android.widget.LinearLayout.LayoutParams params2 = new android.widget.LinearLayout.LayoutParams(
									0, LayoutParams.WRAP_CONTENT, 0.6f);
							image_realNameArrow.setLayoutParams(params2);
						}

						tv_mobileNumber.setText(HiddenString.HiddenMobile(userInfo
								.getMobilePhone()));
						// An empty email string shows the unbound label and later routes taps to
						// BindEmailActivity instead of AlterEmailActivity.
						if (userInfo.getEmail().equals("")) {
							tv_Email.setText("未绑定");
						} else {
							tv_Email.setText(HiddenString.HiddenEmail(userInfo.getEmail()));
						}
						if (userInfo.getBankCardList().size() == 0) {
							tv_bankCard.setText("未添加");
						} else {
							// Shows the card count followed by 张, e.g. 2 cards gives "2张".
							tv_bankCard.setText(userInfo.getBankCardList()
									.size()
									+ "张");
						}
						// The null check matters because the dialog field is nulled after
						// dismissal.
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
						// Only the first successful load swaps the placeholder for the detail
						// panel.
						linear_message.setVisibility(View.VISIBLE);
						linear_while.setVisibility(View.GONE);
					}

					@Override
					public void onFailure(Throwable arg0) {
						super.onFailure(arg0);
						// On failure only the dialog goes away; the placeholder stays and the rows
						// keep their layout defaults.
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}
				});
	}

	/**
	 * Runs when returning from a child screen such as real-name or email binding, so changed data
	 * is re-fetched; unlike onCreate it shows no dialog and does not swap panels.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		RequestParams params = new RequestParams();
		try {
			params.put("userId", userId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		client.post(Urls.getQueryUserInfo(), params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						userInfo = JSON.parseObject(arg1, UserInfo.class);
						if (userInfo.getAuthStep().equals("1")) {
							tv_approve.setText("未认证");
							linear_realName.setEnabled(true);
						} else {
							tv_approve.setText(HiddenString.HiddenRealName(userInfo
									.getRealName())
									+ "("
									+ HiddenString.HiddenBankId(userInfo.getIdNo()) + ")");
							linear_realName.setEnabled(false);
							image_realNameArrow.setVisibility(View.INVISIBLE);
							android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
									0, LayoutParams.WRAP_CONTENT, 3.5f);
							params.gravity = Gravity.CENTER;
							tv_approve.setLayoutParams(params);

							android.widget.LinearLayout.LayoutParams params2 = new android.widget.LinearLayout.LayoutParams(
									0, LayoutParams.WRAP_CONTENT, 0.6f);
							image_realNameArrow.setLayoutParams(params2);
						}

						tv_mobileNumber.setText(HiddenString.HiddenMobile(userInfo
								.getMobilePhone()));
						if (userInfo.getEmail().equals("")) {
							tv_Email.setText("未绑定");
						} else {
							tv_Email.setText(HiddenString.HiddenEmail(userInfo.getEmail()));
						}
						if (userInfo.getBankCardList().size() == 0) {
							tv_bankCard.setText("未添加");
						} else {
							tv_bankCard.setText(userInfo.getBankCardList()
									.size()
									+ "张");
						}
					}
				});
	}

	@Override
	public void onClick(View view) {
		// Dispatches every row, the back image and the exit button through one listener by view
		// id.
		switch (view.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.linear_realName:
			Intent realNameCertificationIntent = new Intent(getBaseContext(),
					RealNameActivity.class);
			startActivity(realNameCertificationIntent);
			break;
		case R.id.btn_exit:
			showExitAlert();
			break;
		case R.id.linear_mobileNumber:
			Intent alterIntent = new Intent(getBaseContext(),
					MobileNumberActivity.class);
			// Falls back to an empty MobilePhone extra if the user info has not loaded yet.
			if (userInfo == null) {
				MobilePhone = "";
			} else {
				MobilePhone = userInfo.getMobilePhone();
			}
			alterIntent.putExtra("MobilePhone", MobilePhone);
			startActivity(alterIntent);
			break;
		case R.id.linear_Email:
			// Chooses between binding and altering email by whether the loaded email is empty;
			// only the alter screen receives the mobile number.
			if (userInfo.getEmail().equals("")) {
				Intent emailIntent = new Intent(getBaseContext(),
						BindEmailActivity.class);
				startActivity(emailIntent);
			} else {
				Intent alterEmailIntent = new Intent(getBaseContext(),
						AlterEmailActivity.class);
				if (userInfo == null) {
					MobilePhone = "";
				} else {
					MobilePhone = userInfo.getMobilePhone();
				}
				alterEmailIntent.putExtra("MobilePhone", MobilePhone);
				startActivity(alterEmailIntent);
			}

			break;
		case R.id.linear_bankcard:
			Intent bankIntent = new Intent(getBaseContext(), BankCardSet.class);
			startActivity(bankIntent);
			break;
		case R.id.linear_alterLoginPassword:
			Intent alterPasswordIntent = new Intent(getBaseContext(),
					AlterLoginPasswordActivity.class);
			startActivity(alterPasswordIntent);
			break;
		case R.id.linear_getmoneyalterpassword:
			// Popup actions are handled by itemsOnClick; it is anchored at the bottom centre of
			// the getmoneymain view.
			menuWindow = new GetMoneyPopupWindow(AccountSafetyActivity.this,
					itemsOnClick);
			// 显示窗口
			menuWindow.showAtLocation(
					(View) AccountSafetyActivity.this.findViewById(R.id.getmoneymain),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			break;
		case R.id.linear_SudokoUnlock:
			showCustomServiceAlert();
			break;
		default:
			break;
		}
	}

	/**
	 * Dialog asking for the login password before the hand-password screen opens.
	 */
	private void showCustomServiceAlert() {
		final AlertDialog dlg = new AlertDialog.Builder(AccountSafetyActivity.this)
				.create();
		dlg.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		dlg.show();
		// Clearing these flags after show() lets the dialog's EditText take focus and show the
		// soft keyboard.
		dlg.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dlg.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_alterhandpassword);
		TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
		TextView tv_Cancle = (TextView) window.findViewById(R.id.tv_Cancle);
		TextView tv_mobile = (TextView) window.findViewById(R.id.tv_mobile);
		final EditText edit_passWord = (EditText) window
				.findViewById(R.id.edit_passWord);
		// Shows the masked mobile number so the user can see which account is being confirmed.
		tv_mobile.setText(HiddenString.HiddenMobile(userInfo.getMobilePhone()));
		tv_Confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The login password is stored DES-encrypted under loginPassWord in LoginAccount
				// and decrypted with the key from Urls.getMiyao().
				SharedPreferences prefLoginPassword = getSharedPreferences(
						"LoginAccount", MODE_PRIVATE);
				String passWord = null;
				try {
					passWord = DesUtil.decrypt(
							prefLoginPassword.getString("loginPassWord", ""),
							Urls.getMiyao());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A decrypt failure leaves passWord null, which falls to the wrong-password toast
				// like any mismatch.
				if (passWord != null && passWord.equals(edit_passWord.getText().toString())) {
					dlg.cancel();
					AlterLoginPasswordActivity.passwd = null;
					String SudokoUnlock = "";
					// The stored hand-password success state is cleared before the hand-password
					// screen opens.
					editorSuccessSudokoUnlock.clear().commit();
					if (SudokoUnlock.equalsIgnoreCase("")) {
						Intent intent = new Intent(getBaseContext(),
								SudokoUnlockActivity.class);
						// The static flag is set before startActivity so SudokoUnlockActivity can
						// read it when it starts.
						SudokoUnlockActivity.alterHandPassword = true;
						startActivity(intent);
					} else {
						Intent intent = new Intent(getBaseContext(),
								AlterSudokoUnlockActivity.class);
						startActivity(intent);
					}

				} else {
					Toast.makeText(getBaseContext(), "您输入的登录密码错误", Toast.LENGTH_SHORT).show();
				}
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
	 * Logout confirmation dialog.
	 */
	private void showExitAlert() {
		final AlertDialog dlg = new AlertDialog.Builder(AccountSafetyActivity.this)
				.create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_loginexit);
		TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
		TextView tv_Cancle = (TextView) window.findViewById(R.id.tv_Cancle);
		tv_Confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The order is: reset the static registration flag, open MainActivity, close the
				// dialog, broadcast and finish, then wipe the login, hand-password and real-name
				// preference files.
				RegistActivity.registStatus = false;
				Intent intent = new Intent(getBaseContext(), MainActivity.class);
				startActivity(intent);
				dlg.cancel();
				myExit();
				editor.clear().commit();
				editorSuccessSudokoUnlock.clear().commit();
				realEditor.clear().commit();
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
	 * 退出系统
	 */
	protected void myExit() {
		// Broadcasts the ExitApp action so receivers registered for it can react, then finishes
		// this activity.
		Intent intent = new Intent();
		intent.setAction("ExitApp");
		sendBroadcast(intent);
		super.finish();
	}

	/**
	 * Handles both buttons in GetMoneyPopupWindow; the popup is dismissed first so it is gone
	 * whichever button was pressed.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_alter_password:
				Intent intent = new Intent(getBaseContext(),
						GetMoneyPasswordActivity.class);
				startActivity(intent);
				break;

			case R.id.btn_getback_password:
				Intent getbackintent = new Intent(getBaseContext(),
						GetBackGetMoneyActivity.class);
				// Passes the loaded mobile number so the recovery screen knows which phone the
				// account uses.
				MobilePhone = userInfo.getMobilePhone();
				getbackintent.putExtra("MobilePhone", MobilePhone);
				startActivity(getbackintent);
				break;
			default:
				break;
			}
		}
	};
}
