/*
 * Checks recharging from the account tab and from a single-bid screen. recharge waits until the
 * app's PayConfig merchant id matches the backend's pay settings, then types the amount. It finds
 * the 充值 button by walking the view tree, confirms, and returns the message dialog's text.
 * APPayAssistEx.paid decides the outcome: false leaves a failed order and the balance unchanged,
 * and true credits the amount and writes a fund record.
 */
package com.example.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.allinpay.appayassistex.APPayAssistEx;
import com.brabeza.mobile.app.R;
import com.example.account.pay.PayTestActivity;
import com.example.account.util.PayConfig;
import com.example.bubuying.MainActivity;
import com.example.managemoney.OnceBidActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Recharge (PayTestActivity, PayConfig, recharge, the pay service stand-in, PayOrderResult). */
public class RechargeTest extends PayJobTest {

	@After
	public void unpaid() {
		// paid is static, so without this reset a paid test would carry over into the next one.
		APPayAssistEx.paid = false;
	}

	@Test
	public void unpaidRechargeFailsAndKeepsTheBalance() throws Exception {
		loginAs("1", "abc12345");
		MainActivity main = accountTab();
		click(main, R.id.image_pay);
		PayTestActivity pay = next(main, PayTestActivity.class);
		assertEquals("充值失败", recharge(pay, "100"));
		// The balance stays at the seeded 50000.00, because nothing was paid.
		assertEquals("50000.00", backend.user("1").getString("usableAmount"));
		JSONObject order = backend.data.getJSONArray("orders").getJSONObject(0);
		// The order records user 1, the amount with two decimals (100 becomes 100.00) and
		// payResult 0.
		assertEquals("1/100.00/0", order.getString("userId") + "/" + order.getString("rechargeMoney") + "/"
				+ order.getString("payResult"));

		// No real name: the tab asks for it instead.
		app().getSharedPreferences("isRealName", 0).edit().clear().commit();
		click(main, R.id.image_pay);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("充值需实名认证，现在认证吗？", dialogText(R.id.tv_message));
	}

	@Test
	public void paidRechargeIsConfirmedAndCredited() throws Exception {
		loginAs("1", "abc12345");
		APPayAssistEx.paid = true;
		// The bid screen reads its borrow id from shared preferences, so it is set before opening.
		app().getSharedPreferences("BorrowMessage", 0).edit().putString("borrowId", "101").commit();
		OnceBidActivity bid = open(OnceBidActivity.class);
		click(bid, R.id.btn_pay);
		PayTestActivity pay = next(bid, PayTestActivity.class);
		assertEquals("充值已成功,请关注账户余额变化", recharge(pay, "250.50"));
		// 50000.00 plus 250.50 gives 50250.50.
		assertEquals("50250.50", backend.user("1").getString("usableAmount"));
		JSONObject record = backend.data.getJSONArray("fundRecords").getJSONObject(0);
		assertEquals("充值 250.50", record.getString("fundMode") + " " + record.getString("income"));
	}

	/** Waits for the pay settings, recharges the amount and confirms; answers the dialog's message. */
	private static String recharge(PayTestActivity pay, String amount) {
		waitFor("the pay settings", () -> backend.data.getJSONObject("payConfig").getString("merchantId")
				.equals(PayConfig.merchantId));
		type(pay, R.id.rechargeMoney, amount);
		button(pay.getWindow().getDecorView(), "充值").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_Confirm).performClick();
		waitFor("the recharge answer", () -> dialogText(R.id.tv_message).length() > 0);
		return dialogText(R.id.tv_message);
	}

	private static Button button(View v, String text) {
		if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
			return (Button) v;
		}
		// Depth-first search; for a view that is not a group the loop condition fails at once, and
		// null comes back when no button matches.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = button(((ViewGroup) v).getChildAt(i), text);
			if (b != null) {
				return b;
			}
		}
		return null;
	}
}
