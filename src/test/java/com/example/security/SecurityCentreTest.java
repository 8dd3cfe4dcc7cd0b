/*
 * Checks the security centre against the test backend: how it shows a user's real name, phone,
 * email and cards, and real-name verification with what it opens. It also covers phone-change
 * requests with their refusals, and binding and changing an email. Tests start from safety() or
 * loginAs, drive screens by typing and clicking, read each toast through answer(), then check the
 * backend's users, smsCodes, emailCodes and mobileChanges. requestPhone is the shared send, type
 * and submit sequence for a new number, with an optional step between typing the code and
 * submitting. emailCode reads the code the backend stored for a user.
 */
package com.example.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.account.AccountSafetyActivity;
import com.example.account.AlterEmailActivity;
import com.example.account.BindEmailActivity;
import com.example.account.EndAlterEmailActivity;
import com.example.account.MobileNumberActivity;
import com.example.account.RealNameActivity;
import com.example.account.WithdrawActivity;
import com.example.account.pay.PayTestActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The security centre: its state, real name, phone change, email bind and change. */
public class SecurityCentreTest extends SecurityJobTest {

	@Test
	public void securityCentreShowsTheUsersState() throws Exception {
		AccountSafetyActivity safety = safety("1");
		// The real name shows only its last character, and the ID number only its first two
		// digits.
		assertEquals("*三(11****************)", text(safety, R.id.tv_approve));
		assertEquals("138****0001", text(safety, R.id.tv_mobileNumber));
		assertEquals("未绑定", text(safety, R.id.tv_Email));
		assertEquals("1张", text(safety, R.id.tv_bankCard));
		// A verified user's real-name row is disabled.
		assertFalse(safety.findViewById(R.id.linear_realName).isEnabled());
	}

	@Test
	public void realNameOpensWithdrawAndRecharge() throws Exception {
		// Clearing realName and idNo leaves user 3 unverified.
		backend.user("3").put("realName", "");
		backend.user("3").put("idNo", "");
		AccountSafetyActivity safety = safety("3");
		assertEquals("未认证", text(safety, R.id.tv_approve));
		// main comes from the accountTab call inside safety(), so the withdraw icon can be clicked
		// while the security centre is open.
		click(main, R.id.iv_tixian);
		waitFor("the real-name gate", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提现需实名认证，现在认证吗？", ((TextView) gate.findViewById(R.id.tv_message)).getText().toString());
		// Cancelling closes the gate without starting a screen.
		gate.findViewById(R.id.tv_Cancle).performClick();

		click(safety, R.id.linear_realName);
		RealNameActivity realName = next(safety, RealNameActivity.class);
		type(realName, R.id.edit_realname, "Wang Wu");
		type(realName, R.id.edit_Idcard, "110101199203031234");
		// A Latin-letter name is refused and nothing is stored.
		assertEquals("真实姓名只能是汉字", answer(realName, R.id.btn_approve));
		assertEquals("", backend.user("3").getString("realName"));
		type(realName, R.id.edit_realname, "王五");
		// image_woman picks the sex that the backend stores as 女.
		click(realName, R.id.image_woman);
		assertEquals("认证成功！", answer(realName, R.id.btn_approve));
		assertTrue(realName.isFinishing());
		assertEquals("王五", backend.user("3").getString("realName"));
		assertEquals("女", backend.user("3").getString("sex"));

		// Back in the security centre the new name shows masked and the row is disabled.
		assertFalse(backToSafety(R.id.tv_approve, "*五(11****************)").findViewById(R.id.linear_realName).isEnabled());
		click(main, R.id.iv_tixian);
		// The withdraw icon now starts WithdrawActivity, which stays open.
		WithdrawActivity withdraw = open(WithdrawActivity.class, started(main, WithdrawActivity.class));
		assertFalse(withdraw.isFinishing());
		click(main, R.id.image_pay);
		started(main, PayTestActivity.class);
	}

	@Test
	public void changePhoneIsAcceptedForReview() throws Exception {
		AccountSafetyActivity safety = safety("1");
		click(safety, R.id.linear_mobileNumber);
		MobileNumberActivity mobile = next(safety, MobileNumberActivity.class);
		assertEquals("138****0001", text(mobile, R.id.tv_oldMobile));
		type(mobile, R.id.edit_newMobile, "13800000002");
		// 13800000002 is already taken, so sending the code is refused and no code is stored for
		// that number.
		assertEquals("手机号码已存在", answer(mobile, R.id.tv_code));
		assertNull(backend.data.getJSONObject("smsCodes").get("13800000002"));

		assertEquals("已成功申请变更，请等待后台审核", requestPhone(mobile, "13900000009", null));
		assertTrue(mobile.isFinishing());
		// The request is stored in mobileChanges under the user id for review, and the user's own
		// phone number stays unchanged.
		assertEquals("13900000009", backend.data.getJSONObject("mobileChanges").getJSONObject("1").getString("newMobile"));
		assertEquals("13800000001", backend.user("1").getString("mobilePhone"));
	}

	@Test
	public void changePhoneRefusedWhilePendingOrBound() throws Exception {
		loginAs("1", "abc12345");
		requestPhone(mobileScreen(), "13900000009", null);
		// A second request from user 1 is refused while the first still awaits review.
		assertEquals("申请失败，您已经申请的手机信息还在审核，请等待后台审核", requestPhone(mobileScreen(), "13900000008", null));
		loginAs("3", "abc12345");
		MobileNumberActivity mobile = mobileScreen();
		// User 3 cannot ask for a number already under review for user 1.
		assertEquals("申请失败，您变更的手机号码已经在申请审核，请重新输入变更的手机号码", requestPhone(mobile, "13900000009", null));
		// The number is bound to user 2 only after the code is sent, so the refusal has to come
		// from the submit.
		assertEquals("申请失败，您变更的手机号码已经被绑定了，请重新输入变更的手机号码",
				requestPhone(mobile, "13900000007", () -> backend.user("2").put("mobilePhone", "13900000007")));
		// Only user 1's first request ever reached mobileChanges.
		assertEquals(1, backend.data.getJSONObject("mobileChanges").size());
	}

	@Test
	public void bindThenChangeEmail() throws Exception {
		AccountSafetyActivity safety = safety("1");
		click(safety, R.id.linear_Email);
		BindEmailActivity bind = next(safety, BindEmailActivity.class);
		type(bind, R.id.edit_email, "zhang@example.com");
		answer(bind, R.id.tv_code);
		// The email code is read from emailCodes, where the backend keeps it per user id.
		type(bind, R.id.edit_emailCode, emailCode("1"));
		assertEquals("邮箱绑定成功", answer(bind, R.id.btn_submit));
		assertTrue(bind.isFinishing());
		assertEquals("zhang@example.com", backend.user("1").getString("email"));

		// The bound email shows masked as zh****@example.com.
		safety = backToSafety(R.id.tv_Email, "zh****@example.com");
		click(safety, R.id.linear_Email);
		AlterEmailActivity alter = next(safety, AlterEmailActivity.class);
		// Changing the email first needs an SMS code to the current phone, then a code sent to the
		// new address.
		assertEquals("138****0001", text(alter, R.id.tv_mobile));
		assertEquals("发送成功", answer(alter, R.id.tv_voiceCode));
		assertTrue(text(alter, R.id.tv_voiceCode), text(alter, R.id.tv_voiceCode).endsWith("秒"));
		assertEquals("获取验证码", text(alter, R.id.tv_code));
		type(alter, R.id.edit_emailCode, backend.data.getJSONObject("smsCodes").getString("13800000001"));
		click(alter, R.id.btn_submit);
		EndAlterEmailActivity end = next(alter, EndAlterEmailActivity.class);
		type(end, R.id.edit_newemail, "san@example.com");
		assertEquals("发送成功", answer(end, R.id.tv_code));
		type(end, R.id.edit_emailCode, emailCode("1"));
		assertEquals("邮箱修改成功", answer(end, R.id.btn_submit));
		assertEquals("san@example.com", backend.user("1").getString("email"));
	}

	@Test
	public void emailRefusedWhenBoundOrNotTheOneCoded() throws Exception {
		loginAs("1", "abc12345");
		EndAlterEmailActivity end = open(EndAlterEmailActivity.class);
		type(end, R.id.edit_newemail, "b@example.com");
		assertEquals("邮箱已被绑定", answer(end, R.id.tv_code));
		BindEmailActivity bind = open(BindEmailActivity.class);
		type(bind, R.id.edit_email, "b@example.com");
		assertEquals("该邮箱已被绑定", answer(bind, R.id.tv_code));
		type(bind, R.id.edit_email, "zhang@example.com");
		answer(bind, R.id.tv_code);
		// Changing the address after its code was sent makes the submit fail, and no email is
		// stored.
		type(bind, R.id.edit_email, "other@example.com");
		type(bind, R.id.edit_emailCode, emailCode("1"));
		assertEquals("邮箱接口返回的验证码不能为空", answer(bind, R.id.btn_submit));
		assertEquals("", backend.user("1").getString("email"));
	}

	private MobileNumberActivity mobileScreen() {
		// The screen is opened with the current phone number in the MobilePhone extra.
		return open(MobileNumberActivity.class, new Intent(app(), MobileNumberActivity.class).putExtra("MobilePhone", "13800000001"));
	}

	/** Sends a code to the new number, types it and submits; meanwhile runs between the two. */
	private String requestPhone(MobileNumberActivity mobile, String number, Runnable meanwhile) {
		type(mobile, R.id.edit_newMobile, number);
		assertEquals("发送成功", answer(mobile, R.id.tv_code));
		type(mobile, R.id.edit_code, backend.data.getJSONObject("smsCodes").getString(number));
		// meanwhile runs after the code is typed and before the submit, so a backend change lands
		// between sending and checking.
		if (meanwhile != null) {
			meanwhile.run();
		}
		return answer(mobile, R.id.btn_submit);
	}

	private static String emailCode(String userId) {
		return backend.data.getJSONObject("emailCodes").getJSONObject(userId).getString("code");
	}
}
