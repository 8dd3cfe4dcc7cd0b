/*
 * Drives the app's account screens under Robolectric: each flow types into fields, clicks views
 * and waits for a toast, then checks the backend's JSON data and the SharedPreferences the app
 * writes. The helpers chain together: openRegist goes through openLogin, which starts from the
 * home screen's account tab, and sendCode reads the SMS code straight from backend.data. The saved
 * user id is a DES cipher under the key from Urls, so tests compare it through uidCipher, use it
 * as the key of the gesture entry, or decrypt it with uid. Gesture patterns are digit strings that
 * draw turns into touches on the grid.
 */
package com.example.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.alibaba.fastjson.JSONObject;
import com.brabeza.mobile.app.R;
import com.example.JobTest;
import com.example.account.AccountSafetyActivity;
import com.example.account.AgainSudokoUnlockActivity;
import com.example.account.InputSudokoUnlockActivity;
import com.example.account.Login;
import com.example.account.RegistActivity;
import com.example.account.RequestPasswordActivity;
import com.example.account.ResetPasswordActivity;
import com.example.account.SudokoUnlockActivity;
import com.example.account.UserProtocolActivity;
import com.example.bubuying.BaseActivity;
import com.example.bubuying.MainActivity;
import com.example.customcontrol.sudokounlock.SudokoView;
import com.example.tools.DesUtil;
import com.example.tools.Urls;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Sign-up, login, password recovery and the gesture lock. */
public class UserJobsTest extends JobTest {

	/**
	 * JUnit makes a new test instance for each test but static fields keep their values, so the
	 * two flags are cleared here; registerFromTheAccountTab depends on registStatus starting
	 * false.
	 */
	@Before
	public void freshStart() {
		RegistActivity.registStatus = false;
		MainActivity.registHandPasswordStatus = false;
	}

	@Test
	public void registerFromTheAccountTab() throws Exception {
		RegistActivity r = openRegist();
		String code = sendCode(r, "13900000009");
		click(r, R.id.tv_user_protocol);
		UserProtocolActivity terms = next(r, UserProtocolActivity.class);
		// The two tabs of the terms screen toggle which image block shows: the privacy tab shows
		// image2 and hides image1, and the clause tab brings image1 back.
		click(terms, R.id.tv_user_secret);
		assertEquals(View.VISIBLE, terms.findViewById(R.id.linear_view_image2).getVisibility());
		assertEquals(View.GONE, terms.findViewById(R.id.linear_view_image1).getVisibility());
		click(terms, R.id.tv_user_clause);
		assertEquals(View.VISIBLE, terms.findViewById(R.id.linear_view_image1).getVisibility());

		fill(r, "newuser01", "pass1234", code, "注册成功");
		next(r, SudokoUnlockActivity.class);
		JSONObject user = Backend.where(backend.data.getJSONArray("users"), "mobilePhone", "13900000009").get(0);
		assertEquals("newuser01", user.getString("username"));
		assertEquals("pass1234", user.getString("password"));
		assertEquals(user.getString("id"), uid());
		assertEquals("newuser01", pref("LoginAccount", "loginUseName"));
		assertTrue(RegistActivity.registStatus);
		// The assertion requires the used code to be gone from smsCodes.
		assertNull(backend.data.getJSONObject("smsCodes").get("13900000009"));

		Login login = open(Login.class);
		logIn(login, "newuser01", "wrong999", "账号或密码错误");
		logIn(login, "newuser01", "pass1234", "登录成功");
	}

	@Test
	public void registerRefusals() throws Exception {
		RegistActivity r = openRegist();
		type(r, R.id.et_mobilePhone, "13800000001");
		// A phone that already has an account is refused before any code is sent.
		clickFor(r, R.id.tv_code, "手机号已存在");
		String code = sendCode(r, "13900000008");
		fill(r, "", "pass1234", code, "请设置用户名");
		// The wrong code is chosen to differ from the real one: 000000, unless the real code is
		// 000000, then 111111.
		fill(r, "newuser02", "pass1234", code.equals("000000") ? "111111" : "000000", "验证码不正确！");
		fill(r, "investor01", "pass1234", code, "用户名已存在");
		fill(r, "new-user", "pass1234", code, "用户名不能包含特殊字符");
		// fill never touches the referrer field, so this unknown name stays in place until it is
		// replaced before the final registration.
		type(r, R.id.et_refferee, "nobody99");
		fill(r, "newuser02", "pass1234", code, "推荐人填写错误");

		// asking again while the code is unused: the same code, and the customer-service note
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		click(r, R.id.tv_code);
		waitFor("the customer-service dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(code, backend.data.getJSONObject("smsCodes").getString("13900000008"));

		type(r, R.id.et_refferee, "investor01");
		fill(r, "newuser02", "pass1234", code, "注册成功");
		assertEquals("investor01", backend.user(uid()).getString("refferee"));
	}

	@Test
	public void setGestureLandsOnAccountTab() throws Exception {
		loginAs("1", "abc12345");
		app().getSharedPreferences("UseSudokoUnlockTab", 0).edit().clear().commit();
		BaseActivity.isActive = false;
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		SudokoUnlockActivity first = next(main, SudokoUnlockActivity.class);
		// Three points are refused with the toast asking for at least four, and the same screen
		// takes the next try.
		draw(first, "012");
		assertTrue(ShadowToast.showedToast("为了您的账户安全，请绘制不少于四个图案"));
		draw(first, "0124");
		AgainSudokoUnlockActivity again = next(first, AgainSudokoUnlockActivity.class);
		draw(again, "0125");
		assertTrue(ShadowToast.showedToast("两次不一致，请重新设置手势密码！"));
		// Getting the default NULLDATA back shows that a mismatch stored nothing under the user's
		// id cipher.
		assertEquals("NULLDATA", app().getSharedPreferences("UseSudokoUnlockTab", 0).getString(uidCipher(), "NULLDATA"));

		setGesture(next(again, SudokoUnlockActivity.class), "0124");
		// The pattern is stored as its digit string under the id cipher.
		assertEquals("0124", pref("UseSudokoUnlockTab", uidCipher()));
		c.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.findViewById(R.id.linearlayout_mytransfer).isEnabled());
	}

	@Test
	public void logInWithNameOrPhone() throws Exception {
		Login login = openLogin();
		logIn(login, "", "abc12345", "用户名不能为空");
		logIn(login, "investor01", "", "登录密码不能为空");
		logIn(login, "investor01", "abc99999", "账号或密码错误");
		logIn(login, "investor01", "abc12345", "登录成功");
		// The real name arrives after the login toast, so it is waited for rather than asserted at
		// once.
		waitFor("the real-name state", () -> pref("isRealName", "Realname").equals("张三"));
		assertEquals("1", uid());
		assertEquals("1", pref("LoginMessage", "Userrole"));
		assertFalse(pref("SudokoUnlockTime", "loginTime").isEmpty());
		next(login, SudokoUnlockActivity.class);

		// by phone, on a device where this user has a gesture: no new gesture
		while (shadowOf(login).getNextStartedActivity() != null);
		// Still logged in as user 1, so uidCipher is that user's key; storing a pattern there
		// stands for a device that already has a gesture.
		app().getSharedPreferences("UseSudokoUnlockTab", 0).edit().putString(uidCipher(), "0124").commit();
		// Clearing the real name lets the waitFor below pass only after this second login writes
		// it again.
		app().getSharedPreferences("isRealName", 0).edit().clear().commit();
		Login byPhone = open(Login.class);
		logIn(byPhone, "13800000001", "abc12345", "登录成功");
		waitFor("the real-name state", () -> pref("isRealName", "Realname").equals("张三"));
		assertTrue(byPhone.isFinishing());
		assertNull(shadowOf(byPhone).getNextStartedActivity());
	}

	@Test
	public void gestureUnlockAfterBackground() throws Exception {
		loginAs("1", "abc12345");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> foreground = new ArrayList<ActivityManager.RunningAppProcessInfo>(am.getRunningAppProcesses());
		// With no running processes during pause and stop, the assertion below expects
		// BaseActivity.isActive to turn false.
		shadowOf(am).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
		c.pause().stop();
		shadowOf(am).setProcesses(foreground);
		assertFalse(BaseActivity.isActive);
		// two minutes later
		app().getSharedPreferences("InBackStageTime", 0).edit().putString("BackStageTime",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 120000))).commit();
		c.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		InputSudokoUnlockActivity lock = next(c.get(), InputSudokoUnlockActivity.class);
		// The lock screen masks the middle four digits: 13800000001 shows as 138****0001.
		waitFor("the masked phone", () -> text(lock, R.id.tv_mobileNumber).equals("138****0001"));
		draw(lock, "0124");
		assertTrue(lock.isFinishing());

		// forgot the gesture: log in again, then draw a new one
		InputSudokoUnlockActivity forgot = open(InputSudokoUnlockActivity.class);
		click(forgot, R.id.tv_wangjishoushimima);
		confirmDialog();
		Login login = next(forgot, Login.class);
		logIn(login, "investor01", "abc12345", "登录成功");
		waitFor("the gesture screen", () -> shadowOf(login).peekNextStartedActivity() != null);
		setGesture(next(login, SudokoUnlockActivity.class), "3678");
		assertEquals("3678", pref("UseSudokoUnlockTab", uidCipher()));
		// getBoolean defaults to true, so the assertion fails unless the flag was written as
		// false.
		assertFalse(app().getSharedPreferences("sudokoUnlockFrequency", 0).getBoolean("ForgetSudokoPassword", true));
	}

	@Test
	public void switchAccountOnTheLockScreen() throws Exception {
		loginAs("1", "abc12345");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		click(main, R.id.linearlayout_mytransfer);
		waitFor("investor01's account tab", () -> text(main, R.id.tv_useName).equals("investor01"));
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> foreground = new ArrayList<ActivityManager.RunningAppProcessInfo>(am.getRunningAppProcesses());
		shadowOf(am).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
		c.pause().stop();
		shadowOf(am).setProcesses(foreground);
		app().getSharedPreferences("InBackStageTime", 0).edit().putString("BackStageTime",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 120000))).commit();
		c.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		InputSudokoUnlockActivity lock = next(main, InputSudokoUnlockActivity.class);
		c.pause().stop();
		click(lock, R.id.tv_changeAccount);
		Login login = next(lock, Login.class);
		logIn(login, "investor02", "abc12345", "登录成功");
		waitFor("the gesture screen", () -> shadowOf(login).peekNextStartedActivity() != null);
		setGesture(next(login, SudokoUnlockActivity.class), "3678");
		c.restart().resume();
		waitFor("investor02's funds", () -> text(main, R.id.tv_usableAmount).equals("8000.00"));
		((TextView) main.findViewById(R.id.tv_useName)).setText("");
		click(main, R.id.linearlayout_myinvest);
		click(main, R.id.linearlayout_mytransfer);
		waitFor("investor02 after 首页 → 账户", () -> text(main, R.id.tv_useName).equals("investor02"));
	}

	@Test
	public void fiveWrongGesturesEndTheLogin() throws Exception {
		loginAs("1", "abc12345");
		// The id cipher is saved before the lockout clears it, since the gesture entry is looked
		// up by it at the end.
		String uid = uidCipher();
		InputSudokoUnlockActivity lock = open(InputSudokoUnlockActivity.class);
		// Each of the first four wrong patterns leaves one chance fewer, so the toast counts 4, 3,
		// 2 and 1.
		for (int i = 4; i >= 1; i--) {
			draw(lock, "0125");
			assertEquals("解锁失败,还有" + i + "次机会", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(uid, pref("LoginMessage", "userId"));
		// The fifth wrong pattern clears the saved id and real name before the dialog is
		// confirmed.
		draw(lock, "0125");
		assertEquals("", pref("LoginMessage", "userId"));
		assertEquals("", pref("isRealName", "Realname"));
		confirmDialog();
		next(lock, Login.class);
		assertEquals("NULLDATA", pref("UseSudokoUnlockTab", uid));
	}

	@Test
	public void forgotPassword() throws Exception {
		Login login = openLogin();
		click(login, R.id.tv_forgetpassword);
		RequestPasswordActivity r = next(login, RequestPasswordActivity.class);
		type(r, R.id.et_number, "13900000007");
		clickFor(r, R.id.tv_smsCheck, "手机号未注册");
		type(r, R.id.et_number, "13800000001");
		clickFor(r, R.id.tv_smsLanguage, "发送成功");
		// Moves the looper clock 61 seconds on before the second send button is tried.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		clickFor(r, R.id.tv_smsCheck, "发送成功");
		String code = backend.data.getJSONObject("smsCodes").getString("13800000001");
		type(r, R.id.et_sms, code.equals("000000") ? "111111" : "000000");
		clickFor(r, R.id.btn_next, "验证码不正确");
		type(r, R.id.et_sms, code);
		click(r, R.id.btn_next);
		ResetPasswordActivity reset = next(r, ResetPasswordActivity.class);
		type(reset, R.id.et_newPasswd, "newpass1");
		type(reset, R.id.et_confirmPasswd, "newpass1");
		clickFor(reset, R.id.btn_confirm, "修改成功");
		assertEquals("newpass1", backend.user("1").getString("password"));
		// The saved login password is a DES cipher under the Urls key; after the reset it decrypts
		// to the new password.
		assertEquals("newpass1", DesUtil.decrypt(pref("LoginAccount", "loginPassWord"), Urls.getMiyao()));

		Login again = open(Login.class);
		logIn(again, "investor01", "abc12345", "账号或密码错误");
		logIn(again, "investor01", "newpass1", "登录成功");
	}

	@Test
	public void logoutAndSessionExpiry() throws Exception {
		loginAs("1", "abc12345");
		MainActivity main = open(MainActivity.class);
		click(main, R.id.linearlayout_mytransfer);
		click(main, R.id.linear_accountSafety);
		AccountSafetyActivity safety = next(main, AccountSafetyActivity.class);
		click(safety, R.id.btn_exit);
		confirmDialog();
		assertEquals("", pref("LoginMessage", "userId"));
		assertEquals("", pref("isRealName", "Realname"));
		MainActivity home = next(safety, MainActivity.class);
		click(home, R.id.linearlayout_mytransfer);
		next(home, Login.class);

		// the password changed elsewhere: the Token no longer matches
		loginAs("1", "abc12345");
		backend.user("1").put("password", "changed1");
		MainActivity later = open(MainActivity.class);
		clickFor(later, R.id.linearlayout_mytransfer, "用户登录超时，请重新登录");
		next(later, Login.class);
		assertEquals("", pref("LoginMessage", "userId"));
	}

	@Test
	public void startAfterRegisteringAsksForTheGesture() throws Exception {
		RegistActivity r = openRegist();
		fill(r, "newuser03", "pass1234", sendCode(r, "13900000006"), "注册成功");
		setGesture(next(r, SudokoUnlockActivity.class), "0124");
		assertFalse(pref("SudokoUnlockTime", "loginTime").isEmpty());
		BaseActivity.isActive = false;
		MainActivity main = open(MainActivity.class);
		next(main, InputSudokoUnlockActivity.class);
	}

	// ---- helpers ----

	private static Login openLogin() {
		MainActivity main = open(MainActivity.class);
		click(main, R.id.linearlayout_mytransfer);
		return next(main, Login.class);
	}

	private static RegistActivity openRegist() {
		Login login = openLogin();
		click(login, R.id.tv_regist);
		return next(login, RegistActivity.class);
	}

	/** Asks for a code for the phone; returns the code that the backend sent to it. */
	private static String sendCode(RegistActivity r, String phone) {
		type(r, R.id.et_mobilePhone, phone);
		clickFor(r, R.id.tv_code, "发送成功");
		// The code is taken from the backend's smsCodes map, keyed by phone, so no message has to
		// be read.
		return backend.data.getJSONObject("smsCodes").getString(phone);
	}

	private static void fill(RegistActivity r, String name, String password, String code, String toast) {
		type(r, R.id.et_username, name);
		type(r, R.id.et_password, password);
		type(r, R.id.et_code, code);
		clickFor(r, R.id.btn_regist, toast);
	}

	private static void logIn(Login login, String name, String password, String toast) {
		type(login, R.id.et_loginname, name);
		type(login, R.id.et_password, password);
		clickFor(login, R.id.btn_login, toast);
	}

	private static void clickFor(Activity a, int id, String toast) {
		// Clearing earlier toasts keeps a toast with the same text from an earlier step from
		// satisfying the wait.
		ShadowToast.reset();
		click(a, id);
		waitFor("toast " + toast, () -> ShadowToast.showedToast(toast));
	}

	private static void setGesture(SudokoUnlockActivity first, String pattern) {
		draw(first, pattern);
		AgainSudokoUnlockActivity again = next(first, AgainSudokoUnlockActivity.class);
		draw(again, pattern);
		assertTrue(again.isFinishing());
	}

	/** Draws a pattern on the screen's SudokoView: down on the first point, through the others, up. */
	private static void draw(Activity a, String pattern) {
		SudokoView v = (SudokoView) a.findViewById(R.id.sudoko);
		// A view never laid out has zero width; measuring and laying it out at 300 by 300 gives
		// the touch points real positions.
		if (v.getWidth() == 0) {
			v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
			v.layout(0, 0, 300, 300);
		}
		// The grid is a square of the view's smaller side, centred in the view.
		float size = Math.min(v.getWidth(), v.getHeight());
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < pattern.length(); i++) {
			// Digit p is column p % 3 and row p / 3, and the touch goes to the centre of that
			// cell; with size 300, digit 5 is x = 100 * 2.5 = 250, y = 100 * 1.5 = 150.
			int p = pattern.charAt(i) - '0';
			float x = (v.getWidth() - size) / 2 + size / 3 * (p % 3 + 0.5f);
			float y = (v.getHeight() - size) / 2 + size / 3 * (p / 3 + 0.5f);
			// All events share one time; the first point is a down and each later point a move, so
			// a one-digit pattern is a down and an up on the same spot and an empty one sends
			// nothing.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
			if (i == pattern.length() - 1) {
				v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		// Idling runs what the view's touch handling posted to the main looper before the caller
		// checks toasts or screens.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void confirmDialog() {
		// Throws NullPointerException when no dialog has been shown; the confirm view is looked up
		// in the dialog's window.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_Confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String pref(String file, String key) {
		return app().getSharedPreferences(file, 0).getString(key, "");
	}

	private static String uidCipher() {
		return pref("LoginMessage", "userId");
	}

	private static String uid() throws Exception {
		return DesUtil.decrypt(uidCipher(), Urls.getMiyao());
	}
}
