/*
 * Covers the invest tab from end to end: loan lists and detail, the bid form and its checks, the
 * bond list and purchase, and read-only settled items. Tests drive activities and then read the
 * shared backend.data JSON to check that balances, red packets, fund records and investments
 * changed. Helpers open screens the way the app does, either by tapping list rows or by seeding
 * SharedPreferences or intent extras. They then wait for the loaded values before acting. invest
 * and buy clear toasts first and return the next toast text, which is how the outcome of each rule
 * is read.
 */
package com.example.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brabeza.mobile.app.R;
import com.example.JobTest;
import com.example.account.Login;
import com.example.account.RealNameActivity;
import com.example.bubuying.MainActivity;
import com.example.entityclass.loginbiddetail.InvestCouponsListModel;
import com.example.managemoney.BidDetailActivity;
import com.example.managemoney.BondDetailAcitivity;
import com.example.managemoney.GuaranteeDetailActivity;
import com.example.managemoney.InvestRecordActivity;
import com.example.managemoney.LoanDetailActivity;
import com.example.managemoney.OnceBidActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The loan lists and detail, investing, bonds, settled loans and bonds. */
public class InvestTest extends JobTest {

	/**
	 * MainActivity.status, BondDetailAcitivity.bondFlat and OnceBidActivity.InvestTag are static,
	 * so they are reset after each test to keep the next one from starting in a changed state.
	 */
	@After
	public void resetFlags() {
		MainActivity.status = 0;
		BondDetailAcitivity.bondFlat = false;
		OnceBidActivity.InvestTag = false;
	}

	@Test
	public void loanListsAndDetail() throws Exception {
		MainActivity main = investTab(R.id.tv_manageTuijian, "个人消费周转借款");
		assertTrue(screen(main).contains("车辆抵押借款"));
		assertFalse(screen(main).contains("小微企业经营借款"));
		// The renamed first loan shows only after a refresh, which proves that the pull reloads
		// from the backend.
		backend.data.getJSONArray("loans").getJSONObject(0).put("borrowTitle", "个人消费周转借款（续）");
		// Pulling with false reloads the first page, as the changed title shows; with true it asks
		// for more and gets the last-page toast, while the rows already shown stay.
		pull(main, R.id.list_manageMoney, false);
		waitFor("the reloaded list", () -> screen(main).contains("个人消费周转借款（续）"));
		pull(main, R.id.list_manageMoney, true);
		waitFor("the last page", () -> "最后一页".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen(main).contains("车辆抵押借款"));

		// Position 1 holds the renamed loan; its detail also reports no investors yet.
		BidDetailActivity detail = row(main, R.id.list_manageMoney, 1, BidDetailActivity.class);
		waitFor("the loan", () -> text(detail, R.id.tv_borrowTitle).equals("个人消费周转借款（续）")
				&& text(detail, R.id.tv_investorCount).equals("0"));
		assertEquals("10", text(detail, R.id.tv_borrowAmount));
		assertEquals("100,000.00", text(detail, R.id.tv_remainMoney));
		// 864000 seconds is 10 days. The countdown must start within the last minute below that
		// and drop by exactly 3 after three seconds of looper time, so it ticks once per second.
		long left = secondsLeft(detail);
		assertTrue(String.valueOf(left), left <= 864000 && left > 864000 - 60);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(left - 3, secondsLeft(detail));
		assertTrue(detail.findViewById(R.id.btn_onceBid).isEnabled());
		click(detail, R.id.linear_loanDetail);
		LoanDetailActivity info = next(detail, LoanDetailActivity.class);
		// The loan info and guarantee screens load their text as HTML data rather than a URL, so
		// their content is read from the last loadDataWithBaseURL call.
		assertTrue(shadowOf((WebView) info.findViewById(R.id.web_LoanMoneyDetail)).getLastLoadDataWithBaseURL().data.contains("借款用途：个人消费周转"));
		click(detail, R.id.linear_guaranteeDetail);
		GuaranteeDetailActivity warrant = next(detail, GuaranteeDetailActivity.class);
		assertTrue(shadowOf((WebView) warrant.findViewById(R.id.web_guaranteeMessage)).getLastLoadDataWithBaseURL().data.contains("担保机构全额本息担保"));

		// the investor list of a loan in repayment
		BidDetailActivity repaying = row(main, R.id.list_manageMoney, 2, BidDetailActivity.class);
		waitFor("the investor count", () -> text(repaying, R.id.tv_investorCount).equals("2"));
		click(repaying, R.id.linear_investrecord);
		InvestRecordActivity record = next(repaying, InvestRecordActivity.class);
		waitFor("the investors", () -> screen(record).contains("王**") && screen(record).contains("张**"));
		assertEquals("还款中", text(record, R.id.btn_onceBidRecord));
		assertFalse(record.findViewById(R.id.btn_onceBidRecord).isEnabled());
	}

	@Test
	public void investMovesMoney() throws Exception {
		MainActivity main = investTab(R.id.tv_manageTuijian, "个人消费周转借款");
		BidDetailActivity detail = row(main, R.id.list_manageMoney, 1, BidDetailActivity.class);
		waitFor("the loan", () -> text(detail, R.id.tv_borrowTitle).equals("个人消费周转借款"));
		// When no user is logged in, the bid button starts Login instead of the form.
		click(detail, R.id.btn_onceBid);
		assertEquals(Login.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		loginAs("1", "abc12345");
		// With no real name stored, the bid button raises a dialog whose confirm leads to
		// RealNameActivity.
		app().getSharedPreferences("isRealName", 0).edit().putString("Realname", "").commit();
		click(detail, R.id.btn_onceBid);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_Confirm).performClick();
		assertEquals(RealNameActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// Once a name is stored, the button opens the bid form.
		app().getSharedPreferences("isRealName", 0).edit().putString("Realname", "张三").commit();
		click(detail, R.id.btn_onceBid);
		OnceBidActivity once = next(detail, OnceBidActivity.class);
		formShown(once, "50000.00");
		assertEquals(View.VISIBLE, once.findViewById(R.id.tv_investNotice).getVisibility());
		// An amount of 2000 qualifies for red packet 502, the one entry offered; picking it shows
		// its 50.00 value.
		type(once, R.id.edit_bidMoney, "2000");
		click(once, R.id.image_redbag);
		ListView packets = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_redbag);
		assertEquals(1, packets.getAdapter().getCount());
		packets.performItemClick(null, 0, 0);
		assertEquals("50.00元", text(once, R.id.tv_redBagMoney));
		click(once, R.id.btn_onceInvest);
		waitFor("the investment", () -> "投资成功".equals(ShadowToast.getTextOfLatestToast()));
		// Idling the looper lets the finish calls that follow the success toast take effect on
		// both screens.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(once.isFinishing());
		assertTrue(detail.isFinishing());

		// The balance of 50000.00 minus the 2000 bid gives 48000.00; packet 502 moves to status 2,
		// and the newest fund record holds the 2000 spent.
		assertEquals("48000.00", backend.user("1").getString("usableAmount"));
		assertEquals("2", packet("502").getString("status"));
		assertEquals("2000.00", backend.data.getJSONArray("fundRecords").getJSONObject(0).getString("spending"));
		// The detail, reopened with IsHuiGou 1, must show the loan updated: 100,000.00 less 2000
		// leaves 98,000.00 and one investor.
		BidDetailActivity again = open(BidDetailActivity.class, new Intent(app(), BidDetailActivity.class).putExtra("IsHuiGou", "1"));
		waitFor("the remaining amount", () -> text(again, R.id.tv_remainMoney).equals("98,000.00")
				&& text(again, R.id.tv_investorCount).equals("1"));
	}

	@Test
	public void firstInvestmentOffersShare() throws Exception {
		// Dropping user 3's investments makes this bid their first, which brings up the share
		// dialog instead of closing the form.
		backend.data.getJSONArray("investments").removeIf(i -> "3".equals(((JSONObject) i).getString("userId")));
		loginAs("3", "abc12345");
		OnceBidActivity once = onceBid("101", "8000.00");
		type(once, R.id.edit_bidMoney, "1000");
		click(once, R.id.btn_onceInvest);
		waitFor("the share dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_true) != null);
		assertFalse(once.isFinishing());
		// Accepting the share adds a red packet with source 分享奖励 at the end of redPackets and then
		// closes the form; 8000.00 minus 1000 leaves 7000.00.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_true).performClick();
		waitFor("the share reward", () -> "成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(once.isFinishing());
		assertEquals("分享奖励", backend.data.getJSONArray("redPackets").getJSONObject(backend.data.getJSONArray("redPackets").size() - 1).getString("source"));
		assertEquals("7000.00", backend.user("3").getString("usableAmount"));
	}

	@Test
	public void bidChecksAndRules() throws Exception {
		// user 3 (no red packets) on loan 102, which has a bid password
		loginAs("3", "abc12345");
		OnceBidActivity once = onceBid("102", "8000.00");
		assertEquals(View.VISIBLE, once.findViewById(R.id.linear_bidPassword).getVisibility());
		// Each call returns the toast for one failed check: an empty password, an empty amount, an
		// amount above the 8000.00 balance, one below the minimum, and a wrong password. After all
		// of them the balance is unchanged.
		assertEquals("投标密码不能为空", invest(once, "100", ""));
		assertEquals("投标金额不能为空", invest(once, "", "8888"));
		assertEquals("可用余额为[8000.00]元,不满足本轮投标,请充值", invest(once, "9000", "8888"));
		assertEquals("投标金额不足本轮最低投标金额", invest(once, "50", "8888"));
		assertEquals("投标密码错误", invest(once, "500", "1234"));
		assertEquals("8000.00", backend.user("3").getString("usableAmount"));

		// the borrower on his own loan
		loginAs("2", "abc12345");
		// User 2 borrowed loan 101, so bidding on it is refused.
		assertEquals("不能投标自己发布的借款", invest(onceBid("101", "20000.00"), "100", ""));

		// more than remains; a red packet over the amount
		backend.user("1").put("usableAmount", "200000.00");
		// Packet 590 is cloned from 502 but needs an amount of 5000 and has no deadline, so a bid
		// of 1000 must not offer it.
		JSONObject big = (JSONObject) packet("502").clone();
		big.put("id", "590");
		big.put("investAmount", "5000");
		big.put("investDeadline", "");
		backend.data.getJSONArray("redPackets").add(big);
		loginAs("1", "abc12345");
		// a user with red packets on a loan counted in days still gets the bid password field
		assertEquals(View.VISIBLE, onceBid("102", "200000.00").findViewById(R.id.linear_bidPassword).getVisibility());
		OnceBidActivity rich = onceBid("101", "200000.00");
		// 150000 is below the 200000.00 balance, so only the loan's upper limit can reject it.
		assertEquals("投标金额超过本轮最多投标金额", invest(rich, "150000", ""));
		// a red packet is offered only once the amount meets its minimum
		type(rich, R.id.edit_bidMoney, "1000");
		click(rich, R.id.image_redbag);
		ListView offered = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_redbag);
		assertEquals(1, offered.getCount());
		assertEquals("502", ((InvestCouponsListModel) offered.getItemAtPosition(0)).getId());
		// Packet 590 stays at status 1, since it was neither offered nor used.
		assertEquals("1", packet("590").getString("status"));
		// exactly the most one may bid is taken
		assertEquals("投资成功", invest(onceBid("102", "200000.00"), "20000", "8888"));
	}

	@Test
	public void bondListBuyMovesMoney() throws Exception {
		loginAs("1", "abc12345");
		// The controller is kept so the activity can later be paused and resumed.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		click(main, R.id.linearlayout_myloan);
		click(main, R.id.tv_manageZhaiquan);
		waitFor("the bond list", () -> screen(main).contains("车辆抵押借款") && screen(main).contains("9800.00"));
		failedPulls(main, R.id.list_view_Three, "queryAllDebt", "page");
		// Lowering bond 401's price to 9700.00 and then refreshing shows that the list reads fresh
		// data; the detail and the confirm dialog then use that price.
		bond("401").put("assignBasePrice", "9700.00");
		pull(main, R.id.list_view_Three, false);
		waitFor("the reloaded bonds", () -> screen(main).contains("9700.00"));

		BondDetailAcitivity detail = row(main, R.id.list_view_Three, 1, BondDetailAcitivity.class);
		waitFor("the bond", () -> text(detail, R.id.tv_assignBasePrice).equals("9700.00元")
				&& text(detail, R.id.tv_usableSum).equals("50000.00"));
		// 259200 seconds is 3 days; the countdown starts within a minute of it and drops by 2
		// after two seconds.
		long left = secondsLeft(detail);
		assertTrue(String.valueOf(left), left <= 259200 && left > 259200 - 60);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(left - 2, secondsLeft(detail));
		click(detail, R.id.btn_debtStatus);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认支付9700.00元?", ((android.widget.TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
		confirm.findViewById(R.id.tv_Confirm).performClick();
		waitFor("the purchase", () -> "购买成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(detail.isFinishing());

		// Buyer 1 pays 9700.00, so 50000.00 becomes 40300.00, and seller 3's 8000.00 becomes
		// 17700.00.
		assertEquals("40300.00", backend.user("1").getString("usableAmount"));
		assertEquals("17700.00", backend.user("3").getString("usableAmount"));
		// The bond gets debtStatus 3 and the seller's investment at index 2 gets isDebt 11. A new
		// investment at index 3 gives user 1 the 10000.00 principal on loan 103 with isDebt 2.
		assertEquals("3", bond("401").getString("debtStatus"));
		assertEquals("11", backend.data.getJSONArray("investments").getJSONObject(2).getString("isDebt"));
		JSONObject bought = backend.data.getJSONArray("investments").getJSONObject(3);
		assertEquals("1 103 10000.00 2", bought.getString("userId") + " " + bought.getString("borrowId") + " "
				+ bought.getString("investAmount") + " " + bought.getString("isDebt"));

		// The list is checked again only after the activity is paused and resumed, expecting 已转让
		// and no buy button.
		controller.pause().resume();
		waitFor("the list after the purchase", () -> screen(main).contains("已转让") && !screen(main).contains("立即购买"));
	}

	@Test
	public void bondListFirstEmptyThenPulled() throws Exception {
		// A one-element array holds the activity because the lambda below cannot assign a local
		// variable.
		MainActivity[] main = new MainActivity[1];
		// While the block runs, AllDebt requests get an empty page, so the list shows its no-data
		// view; the pull afterwards gets the backend's bonds.
		answering("AllDebt", req -> Backend.paged(new ArrayList<JSONObject>(), "0", "10"), () -> {
			main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
			click(main[0], R.id.linearlayout_myloan);
			click(main[0], R.id.tv_manageZhaiquan);
			waitFor("the empty list", () -> main[0].findViewById(R.id.linear_noData).getVisibility() == View.VISIBLE);
		});
		pull(main[0], R.id.list_view_Three, false);
		waitFor("the bonds", () -> screen(main[0]).contains("9800.00"));
	}

	@Test
	public void bondBuyRules() throws Exception {
		// User 3 sold the bond and user 2 borrowed its loan; every failed rule leaves both
		// balances as they were, as the last two asserts check.
		assertEquals("不能购买自己转让的债权", buy("3", null));
		assertEquals("不能购买自己发布的借款所涉及的债权产品", buy("2", null));
		backend.user("1").put("usableAmount", "100.00");
		assertEquals("您的可用余额不足", buy("1", null));
		backend.user("1").put("usableAmount", "50000.00");
		// The bond is marked sold after its detail shows but before the purchase is confirmed, so
		// the rule is checked at purchase time.
		assertEquals("非常抱歉，当前债权已成交结束", buy("1", () -> bond("401").put("debtStatus", "3")));
		bond("401").put("debtStatus", "2");
		// With debtStatus back at 2 and remainTime 0, expiry is the rule left to fail.
		bond("401").put("remainTime", "0");
		assertEquals("当前债权已过期", buy("1", null));
		assertEquals("50000.00", backend.user("1").getString("usableAmount"));
		assertEquals("8000.00", backend.user("3").getString("usableAmount"));
	}

	@Test
	public void settledLoanAndBondAreReadOnly() {
		MainActivity main = investTab(R.id.tv_manageHezuo, "已还清的周转借款");
		BidDetailActivity loan = row(main, R.id.list_manageMoney, 2, BidDetailActivity.class);
		waitFor("the settled loan", () -> text(loan, R.id.tv_borrowTitle).equals("已还清的周转借款"));
		assertSettled(loan);

		// a bond sold earlier whose loan has since been repaid
		backend.data.getJSONArray("loans").getJSONObject(2).put("borrowStatus", "5");
		bond("401").put("debtStatus", "3");
		click(main, R.id.tv_manageZhaiquan);
		waitFor("the bond list", () -> screen(main).contains("车辆抵押借款"));
		BondDetailAcitivity bond = row(main, R.id.list_view_Three, 1, BondDetailAcitivity.class);
		waitFor("the settled bond", () -> bond.findViewById(R.id.linear_nomessage).getVisibility() == View.VISIBLE);
		assertEquals("已转让", text(bond, R.id.btn_debtStatus));
		assertFalse(bond.findViewById(R.id.btn_debtStatus).isEnabled());
		click(bond, R.id.tv_yuanShiBiaoXinxi);
		BidDetailActivity original = next(bond, BidDetailActivity.class);
		waitFor("the original loan", () -> text(original, R.id.tv_borrowTitle).equals("车辆抵押借款"));
		assertSettled(original);
	}

	/**
	 * A settled loan shows 已还完 on a disabled bid button and hides its countdown while keeping its
	 * space, since the view is INVISIBLE rather than GONE.
	 */
	private static void assertSettled(BidDetailActivity detail) {
		waitFor("the status", () -> text(detail, R.id.btn_onceBid).equals("已还完"));
		assertFalse(detail.findViewById(R.id.btn_onceBid).isEnabled());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.linear_remainTime).getVisibility());
	}

	/** The invest tab on one sub-tab, once its list shows the given title. */
	private static MainActivity investTab(int subTab, String title) {
		MainActivity main = open(MainActivity.class);
		// linearlayout_myloan opens the invest tab; the sub-tab tap then picks which list loads.
		click(main, R.id.linearlayout_myloan);
		click(main, subTab);
		waitFor("the list", () -> screen(main).contains(title));
		return main;
	}

	private static ListView list(Activity a, int id) {
		// The pull-to-refresh wrapper holds the ListView that takes item clicks and reports
		// counts.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** Taps a row (position 1 is the first under the pull header) and opens the screen it starts. */
	private static <T extends Activity> T row(MainActivity main, int id, int position, Class<T> cls) {
		// The position is passed as the row id too.
		list(main, id).performItemClick(null, position, position);
		return next(main, cls);
	}

	/** The countdown a detail screen shows, in seconds. */
	private static long secondsLeft(Activity a) {
		// Days, hours, minutes and seconds fold into seconds: 1 d 2 h 3 m 4 s gives (1*24+2)*60+3
		// = 1563 minutes, then 1563*60+4 = 93784.
		return ((Long.parseLong(text(a, R.id.tv_day)) * 24 + Long.parseLong(text(a, R.id.tv_huor))) * 60
				+ Long.parseLong(text(a, R.id.tv_minute))) * 60 + Long.parseLong(text(a, R.id.tv_second));
	}

	private static OnceBidActivity onceBid(String borrowId, String balance) {
		// The loan to bid on is passed through the BorrowMessage preferences rather than the
		// intent, so it is stored before the form opens.
		app().getSharedPreferences("BorrowMessage", 0).edit().putString("borrowId", borrowId).commit();
		return formShown(open(OnceBidActivity.class), balance);
	}

	/** Waits for the bid form with the balance. onStart asks for the balance too; only the first answer arms the amount field. */
	private static OnceBidActivity formShown(OnceBidActivity once, String balance) {
		waitFor("the balance", () -> text(once, R.id.tv_usableSum).equals(balance)
				&& once.findViewById(R.id.linear_message).getVisibility() == View.VISIBLE);
		return once;
	}

	/** Fills amount and bid password (null: keeps them), taps 投资, and gives the toast that follows. */
	private static String invest(OnceBidActivity once, String amount, String password) {
		// Clearing toasts first makes sure the text returned belongs to this tap and not an
		// earlier one.
		ShadowToast.reset();
		if (amount != null) {
			type(once, R.id.edit_bidMoney, amount);
			// The password is typed even when empty, so a password from an earlier call does not
			// linger.
			type(once, R.id.edit_bidPassword, password);
		}
		click(once, R.id.btn_onceInvest);
		waitFor("an answer", () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Opens bond 401 as the list does, as the given user; confirms the purchase and gives the toast. */
	private static String buy(String userId, Runnable meanwhile) throws Exception {
		loginAs(userId, "abc12345");
		// The extras copy what a list row would pass for bond 401, so the detail shows as if it
		// had been opened from the list.
		Intent intent = new Intent(app(), BondDetailAcitivity.class).putExtra("debtId", "401").putExtra("borrowTitle", "车辆抵押借款")
				.putExtra("debtSum", "10000.0").putExtra("annualRate", "11.00").putExtra("debtLimit", "2");
		BondDetailAcitivity detail = open(BondDetailAcitivity.class, intent);
		waitFor("the bond", () -> text(detail, R.id.tv_assignBasePrice).equals("9800.00元"));
		if (meanwhile != null) {
			meanwhile.run();
		}
		ShadowToast.reset();
		click(detail, R.id.btn_debtStatus);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_Confirm).performClick();
		waitFor("an answer", () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static JSONObject bond(String id) {
		// Bonds are stored in order from id 401, so 401 is index 0 and 402 would be index 1.
		return backend.data.getJSONArray("debts").getJSONObject(Integer.parseInt(id) - 401);
	}

	private static JSONObject packet(String id) {
		// A linear search by id, returning null when no packet has that id.
		for (Object p : backend.data.getJSONArray("redPackets")) {
			if (id.equals(((JSONObject) p).getString("id"))) {
				return (JSONObject) p;
			}
		}
		return null;
	}
}
