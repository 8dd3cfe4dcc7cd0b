/*
 * Drives the withdraw flow under Robolectric against the test backend: a withdrawal that goes
 * through, refusals that leave the balance alone, and the dialogs that stand before the withdraw
 * screen. Each test logs a seed user in and works the screens by clicking and typing. It waits for
 * the asynchronous answers, then checks both what the screens show and what the backend's data
 * holds. The private withdraw helper carries the shared send-code, type and submit sequence and
 * returns whichever toast or dialog message the submit produced.
 */
package com.example.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.brabeza.mobile.app.R;
import com.example.account.GetMoneyPasswordActivity;
import com.example.account.GetMoneyShuoMingActivity;
import com.example.account.RealNameActivity;
import com.example.account.SelectBankCard;
import com.example.account.WithdrawActivity;
import com.example.bubuying.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdraw from the account tab (gates, WithdrawActivity, SelectBankCard, fee, code, withdraw). */
public class WithdrawTest extends PayJobTest {

	@Test
	public void withdrawTakesAmountAndFeeFromTheBalance() throws Exception {
		loginAs("1", "abc12345");
		MainActivity main = accountTab();
		// The withdraw icon starts WithdrawActivity only once its gates pass, so the wait holds
		// until a started intent is queued.
		click(main, R.id.iv_tixian);
		waitFor("the withdraw screen", () -> shadowOf(main).peekNextStartedActivity() != null);
		WithdrawActivity w = next(main, WithdrawActivity.class);
		// The balance and the default card both arrive asynchronously, so the wait covers both
		// before anything is clicked.
		waitFor("balance and card", () -> text(w, R.id.tv_available_balance).equals("50000.00元")
				&& text(w, R.id.tv_choice_cardName).equals("中国工商银行"));

		click(w, R.id.rl_choice_card);
		waitFor("the card picker", () -> shadowOf(w).peekNextStartedActivity() != null);
		// The picker's intent is peeked before next() takes it, because receiveResult needs that
		// same intent later.
		Intent pick = shadowOf(w).peekNextStartedActivity();
		SelectBankCard select = next(w, SelectBankCard.class);
		waitFor("the card list", () -> cards(SelectBankCard.bankListview) != null);
		SelectBankCard.bankListview.getRefreshableView().performItemClick(null, 1, 1);
		// Robolectric does not carry a finished activity's result back by itself, so the picker's
		// result code and intent are handed to WithdrawActivity by hand.
		shadowOf(w).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("中国工商银行", text(w, R.id.tv_choice_cardName));

		type(w, R.id.et_withdrawal_amount, "1000");
		// The fee follows the typed amount: 1000 gives 2.00.
		waitFor("the fee", () -> text(w, R.id.tv_withdrawal_poundage).equals("2.00"));
		assertEquals("申请提现成功", withdraw(w, R.id.tv_code, "trade123", null));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_Confirm).performClick();
		// The balance drops by amount plus fee, 50000.00 − 1000 − 2.00 = 48998.00, and the
		// backend's usableAmount must agree.
		waitFor("the new balance", () -> text(w, R.id.tv_available_balance).equals("48998.00元"));
		assertEquals("48998.00", backend.user("1").getString("usableAmount"));
		// Index 1 of fundRecords holds this withdrawal, booked with the bare amount 1000.00 as
		// spending.
		JSONObject record = backend.data.getJSONArray("fundRecords").getJSONObject(1);
		assertEquals("提现 1000.00", record.getString("fundMode") + " " + record.getString("spending"));

		click(w, R.id.tv_withdrawal_instructions);
		next(w, GetMoneyShuoMingActivity.class);
	}

	@Test
	public void refusedWithdrawalsKeepTheBalance() throws Exception {
		loginAs("1", "abc12345");
		WithdrawActivity w = open(WithdrawActivity.class);
		waitFor("the card", () -> text(w, R.id.tv_choice_cardName).equals("中国工商银行"));
		type(w, R.id.et_withdrawal_amount, "1000");
		// Here the voice-code button sends the code, and the helper types one that differs from
		// the sent code.
		assertEquals("验证码不正确", withdraw(w, R.id.tv_voiceCode, "trade123", "wrong"));
		// A wrong withdraw password is refused even with the right code.
		assertEquals("提现密码错误", withdraw(w, R.id.tv_code, "trade999", null));
		type(w, R.id.et_withdrawal_amount, "49950");
		assertEquals("提现金额不能大于可用余额", withdraw(w, R.id.tv_code, "trade123", null));
		type(w, R.id.et_withdrawal_amount, "500000.01");
		assertEquals("提现金额需大于100元且不超过500000元", withdraw(w, R.id.tv_code, "trade123", null));
		// None of the four refusals touched the balance.
		assertEquals("50000.00", backend.user("1").getString("usableAmount"));

		type(w, R.id.et_withdrawal_amount, "49900");
		assertEquals("申请提现成功", withdraw(w, R.id.tv_code, "trade123", null));
		// Taking 49900 leaves 0.20 of 50000.00, so 99.80 went out besides the amount.
		assertEquals("0.20", backend.user("1").getString("usableAmount"));
		// The card of a withdrawal in progress stays.
		open(SelectBankCard.class);
		waitFor("the card list", () -> cards(SelectBankCard.bankListview) != null);
		// Deleting the first card is answered in a dialog, and the backend still holds its single
		// card.
		deleteRow(SelectBankCard.bankListview, 0);
		waitFor("the delete answer", () -> dialogText(R.id.tv_message).equals("正在提现中不允许删除"));
		assertEquals(1, backend.data.getJSONArray("bankCards").size());
	}

	@Test
	public void gatesAskForRealNameThenWithdrawPassword() throws Exception {
		loginAs("1", "abc12345");
		// With hasDealpwd at 0 the withdraw icon shows the password dialog instead of starting the
		// withdraw screen.
		backend.user("1").put("hasDealpwd", "0");
		MainActivity main = accountTab();
		click(main, R.id.iv_tixian);
		waitFor("the password dialog", () -> dialogText(R.id.tv_Confirm).length() > 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_Confirm).performClick();
		next(main, GetMoneyPasswordActivity.class);

		// Clearing the stored real-name flag while hasDealpwd is still 0 brings up the real-name
		// dialog, so that gate is checked before the password gate.
		app().getSharedPreferences("isRealName", 0).edit().clear().commit();
		ShadowDialog.getLatestDialog().dismiss();
		click(main, R.id.iv_tixian);
		waitFor("the real-name dialog", () -> dialogText(R.id.tv_message).equals("提现需实名认证，现在认证吗？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_Confirm).performClick();
		next(main, RealNameActivity.class);
	}

	/**
	 * Sends a code with the given button, then submits with it (or the given wrong code); answers the
	 * toast or the dialog that follows.
	 */
	private static String withdraw(WithdrawActivity w, int codeButton, String dealpwd, String code) {
		// Resetting first keeps a toast from an earlier step from ending the wait for 发送成功.
		ShadowToast.reset();
		click(w, codeButton);
		waitFor("the code sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// The sent code is read back from the backend's smsCodes under the seed user's phone
		// number.
		String sent = backend.data.getJSONObject("smsCodes").getString("13800000001");
		type(w, R.id.et_withdrawal_psw, dealpwd);
		// A wrong code drops the sent code's first character and appends a digit unlike it: 123456
		// becomes 234562. The result can never equal the sent code, because its last character
		// always differs from the first.
		type(w, R.id.edit_code, code == null ? sent : sent.substring(1) + (sent.charAt(0) == '1' ? '2' : '1'));
		// This second reset clears the 发送成功 toast, so only the submit's answer can end the next
		// wait.
		ShadowToast.reset();
		click(w, R.id.btn_submit);
		// A refusal answers with a toast and a success with a dialog, so the wait accepts either
		// and the return prefers the toast.
		waitFor("the withdraw answer", () -> ShadowToast.getTextOfLatestToast() != null
				|| dialogText(R.id.tv_message).equals("申请提现成功"));
		return ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast() : dialogText(R.id.tv_message);
	}
}
