/*
 * Checks the security centre's password screens against the test backend: changing the login
 * password and logging in with it, and the rules a new login password must meet. It also covers
 * changing and recovering the withdraw password, and setting a first withdraw password that opens
 * the withdraw screen. Each step types into a screen, reads the submit's toast through answer(),
 * then checks what the backend stores. fill types the old, new and confirm fields that both
 * password screens share by id. fromPopup reaches the two withdraw-password screens through the
 * security centre's popup.
 */
package com.example.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.brabeza.mobile.app.R;
import com.example.account.AccountSafetyActivity;
import com.example.account.AlterLoginPasswordActivity;
import com.example.account.GetBackGetMoneyActivity;
import com.example.account.GetMoneyPasswordActivity;
import com.example.account.Login;
import com.example.account.ReSetGetMoneyActivity;
import com.example.account.WithdrawActivity;
import com.example.tools.DesUtil;
import com.example.tools.Urls;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The security centre: the login password and the withdraw password. */
public class PasswordTest extends SecurityJobTest {

	@Test
	public void changedLoginPasswordLogsIn() throws Exception {
		AccountSafetyActivity safety = safety("1");
		click(safety, R.id.linear_alterLoginPassword);
		AlterLoginPasswordActivity alter = next(safety, AlterLoginPasswordActivity.class);
		fill(alter, "wrong123", "newpass1", "newpass1");
		assertEquals("原密码输入错误", answer(alter, R.id.btn_submit));
		fill(alter, "abc12345", "newpass1", "newpass1");
		assertEquals("密码修改成功", answer(alter, R.id.btn_submit));
		assertTrue(alter.isFinishing());
		// The new password is kept in the LoginAccount preferences, DES-encrypted with the key
		// from Urls.getMiyao().
		assertEquals(DesUtil.encrypt("newpass1", Urls.getMiyao()),
				app().getSharedPreferences("LoginAccount", 0).getString("loginPassWord", ""));

		Login login = open(Login.class);
		type(login, R.id.et_loginname, "investor01");
		type(login, R.id.et_password, "abc12345");
		// The old password no longer logs in, and the new one does.
		assertEquals("账号或密码错误", answer(login, R.id.btn_login));
		type(login, R.id.et_password, "newpass1");
		assertEquals("登录成功", answer(login, R.id.btn_login));
	}

	@Test
	public void loginPasswordRules() throws Exception {
		loginAs("1", "abc12345");
		AlterLoginPasswordActivity alter = open(AlterLoginPasswordActivity.class);
		// trade123 is user 1's withdraw password, so it cannot become the login password.
		fill(alter, "abc12345", "trade123", "trade123");
		assertEquals("登录密码不能与提现密码相同", answer(alter, R.id.btn_submit));
		fill(alter, "abc12345", "newpass1", "newpass2");
		assertEquals("两次密码输入不一致", answer(alter, R.id.btn_submit));
		// new1 has four characters, below the 6 to 20 range.
		fill(alter, "abc12345", "new1", "new1");
		assertEquals("新密码长度必须6-20字符", answer(alter, R.id.btn_submit));
		// None of the refused attempts changed the stored password.
		assertEquals("abc12345", backend.user("1").getString("password"));
	}

	@Test
	public void changeAndRecoverWithdrawPassword() throws Exception {
		AccountSafetyActivity safety = safety("1");
		GetMoneyPasswordActivity change = fromPopup(safety, R.id.btn_alter_password, GetMoneyPasswordActivity.class);
		fill(change, "trade123", "abc12345", "abc12345");
		// abc12345 is the login password, so it is refused as the withdraw password.
		assertEquals("提现密码不能与登录密码相同", answer(change, R.id.btn_submit));
		fill(change, "trade123", "trade456", "trade456");
		assertEquals("新密码修改成功", answer(change, R.id.btn_submit));
		assertEquals("trade456", backend.user("1").getString("dealpwd"));

		GetBackGetMoneyActivity getBack = fromPopup(safety, R.id.btn_getback_password, GetBackGetMoneyActivity.class);
		// The recovery screen masks the phone number, keeping its first three and last four
		// digits.
		assertEquals("138****0001", text(getBack, R.id.tv_mobile));
		assertEquals("发送成功", answer(getBack, R.id.tv_voiceCode));
		// After a voice code the voice button counts down in seconds while the SMS button keeps
		// its label.
		assertTrue(text(getBack, R.id.tv_voiceCode), text(getBack, R.id.tv_voiceCode).endsWith("秒"));
		assertEquals("获取验证码", text(getBack, R.id.tv_code));
		// The code is read back from the backend's smsCodes under user 1's phone number.
		type(getBack, R.id.edit_code, backend.data.getJSONObject("smsCodes").getString("13800000001"));
		click(getBack, R.id.btn_submit);
		ReSetGetMoneyActivity reset = next(getBack, ReSetGetMoneyActivity.class);
		type(reset, R.id.edit_newPassword, "trade789");
		// Passwords that differ only in letter case count as a mismatch.
		type(reset, R.id.edit_againNewPassword, "TRADE789");
		assertEquals("两次密码输入不一致", answer(reset, R.id.btn_submit));
		type(reset, R.id.edit_againNewPassword, "abc12345");
		type(reset, R.id.edit_newPassword, "abc12345");
		// Resetting refuses the login password as well.
		assertEquals("提现密码不能与登录密码相同", answer(reset, R.id.btn_submit));
		type(reset, R.id.edit_newPassword, "trade789");
		type(reset, R.id.edit_againNewPassword, "trade789");
		assertEquals("重置成功", answer(reset, R.id.btn_submit));
		assertEquals("trade789", backend.user("1").getString("dealpwd"));
	}

	@Test
	public void settingWithdrawPasswordOpensWithdraw() throws Exception {
		// as sign-up leaves a user: no withdraw password yet, the login password stands as the old one
		backend.user("3").put("dealpwd", "");
		backend.user("3").put("hasDealpwd", "0");
		// accountTab sets main, which the later clicks use.
		accountTab("3");
		click(main, R.id.iv_tixian);
		waitFor("the withdraw-password gate", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Confirming the gate starts GetMoneyPasswordActivity, and the started intent is used to
		// open it.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_Confirm).performClick();
		GetMoneyPasswordActivity set = open(GetMoneyPasswordActivity.class, started(main, GetMoneyPasswordActivity.class));
		fill(set, "trade123", "trade456", "trade456");
		// trade123 is refused as the old password for this user.
		assertEquals("原密码输入错误", answer(set, R.id.btn_submit));
		fill(set, "abc12345", "trade456", "trade456");
		assertEquals("新密码修改成功", answer(set, R.id.btn_submit));
		// Success sets hasDealpwd to 1, so the next click passes the gate straight to
		// WithdrawActivity.
		assertEquals("1", backend.user("3").getString("hasDealpwd"));
		click(main, R.id.iv_tixian);
		started(main, WithdrawActivity.class);
	}

	private static void fill(Activity a, String old, String pwd, String confirm) {
		type(a, R.id.edit_oldPassword, old);
		type(a, R.id.edit_newPassword, pwd);
		type(a, R.id.edit_verifyNewPassword, confirm);
	}

	/** The withdraw-password row opens a popup; one of its two buttons opens the next screen. */
	private static <T extends Activity> T fromPopup(AccountSafetyActivity safety, int button, Class<T> cls) {
		click(safety, R.id.linear_getmoneyalterpassword);
		shadowOf((Application) app()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
		// Idling the main looper runs the work the popup click queued before the started screen is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return next(safety, cls);
	}
}
