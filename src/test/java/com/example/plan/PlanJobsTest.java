/*
 * Exercises the account tab's list screens against the test backend: the repayment plan, a
 * borrower's installments and their repayment, and the transaction records. It also covers the
 * bond lists with their sell and revoke steps, paging of those lists, and the friends screen. The
 * rows helper flattens a pull-to-refresh list into one string that tests match with DOTALL
 * regexes, and toast waits for a given toast text. Money checks compare what screens show with the
 * backend's balances, investments, debts and fund records after each step. Some tests keep an
 * ActivityController so pause and resume can make a screen reload its lists.
 */
package com.example.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brabeza.mobile.app.R;
import com.example.JobTest;
import com.example.account.DetailHongBao;
import com.example.account.DetailYongJin;
import com.example.account.FriendsManager;
import com.example.account.MyBondActivity;
import com.example.account.MyWalletActivity;
import com.example.account.PayBorrowHuanKuanActivity;
import com.example.account.PayingBorrowActivity;
import com.example.account.PaymentPlanActivity;
import com.example.account.TransactionRecordActivity;
import com.example.account.Tuijain;
import com.example.account.Yongjin;
import com.example.account.ZhuanRangInit;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The account tab's jobs: repayment plan, loans to repay, transactions, bonds, friends.
 */
public class PlanJobsTest extends JobTest {

	/** What the rows of a list show, in order. */
	static String rows(Activity a, int listId) {
		// Rows come from the adapter of the plain ListView inside the PullToRefreshListView, each
		// built fresh with no view to recycle.
		ListView list = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
		List<String> out = new ArrayList<String>();
		// While the list has no adapter yet the loop runs zero times and the result is empty, so
		// waits can poll it safely.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		// All rows' texts join with " | ": rows showing A, B and C give "A | B | C", which is why
		// the regexes escape the bar.
		return String.join(" | ", out);
	}

	static void toast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void repaymentPlanShowsBothTabsWithTotals() throws Exception {
		loginAs("1", "abc12345");
		PaymentPlanActivity a = open(PaymentPlanActivity.class);
		// The receivable total 10183.34 is the 91.67 interest row plus the following month's
		// 10091.67 principal-and-interest row.
		waitFor("both tabs", () -> text(a, R.id.tv_repayTotalAmount).equals("10183.34")
				&& text(a, R.id.tv_profitTotalAmount).equals("166.67") && rows(a, R.id.listview_payplanTwo).contains("5075.00"));
		String toReceive = rows(a, R.id.listview_payplanOne);
		// (?s) lets .* cross any line breaks inside row texts, so a single pattern checks the
		// order of the rows.
		assertTrue(toReceive, toReceive.matches("(?s).*2026年10月 \\| 05日 \\| 车辆抵押借款 \\| 10000.00元 \\| 利息 \\| 91.67 .*2026年11月 \\| 05日 .*本息 \\| 10091.67.*"));
		String received = rows(a, R.id.listview_payplanTwo);
		assertTrue(received, received.matches("(?s).*2026年09月.*91.67.*2026年03月.*已还清的周转借款.*5075.00.*"));
	}

	@Test
	public void borrowerRepaysAnInstallmentAndBothTabsFollow() throws Exception {
		loginAs("2", "abc12345");
		PayingBorrowActivity a = open(PayingBorrowActivity.class);
		waitFor("both tabs", () -> text(a, R.id.tv_stillTotalSum).equals("20366.68")
				&& text(a, R.id.tv_hasTotalSums).equals("5258.34") && rows(a, R.id.list_view_payone).contains("3/3"));
		assertTrue(rows(a, R.id.list_view_payone), rows(a, R.id.list_view_payone).matches("(?s).*183.34 \\| 2026-10-05 \\| 2/3.*3/3.*"));
		((PullToRefreshListView) a.findViewById(R.id.list_view_payone)).getRefreshableView().performItemClick(null, 1, 0);
		// Clicking the row of installment 2/3 opens its 183.34 to repay.
		PayBorrowHuanKuanActivity pay = next(a, PayBorrowHuanKuanActivity.class);
		waitFor("the installment", () -> text(pay, R.id.tv_stillTotal).equals("183.34"));
		assertEquals("20000.00", text(pay, R.id.tv_usableSum));

		// A wrong withdraw password is refused and the borrower's balance stays at 20000.00.
		type(pay, R.id.edit_password, "wrong99");
		click(pay, R.id.btn_submit);
		toast("提现密码错误");
		assertEquals("20000.00", backend.user("2").getString("usableAmount"));

		type(pay, R.id.edit_password, "trade123");
		click(pay, R.id.btn_submit);
		toast("还款成功");
		// A successful repayment finishes the pay screen.
		assertTrue(pay.isFinishing());
		// Installment 2/3 moves from the to-repay tab to the repaid tab: repaid 5258.34 + 183.34 =
		// 5441.68, still to repay 20366.68 − 183.34 = 20183.34.
		waitFor("the new lists", () -> text(a, R.id.tv_hasTotalSums).equals("5441.68")
				&& !rows(a, R.id.list_view_payone).contains("2/3") && rows(a, R.id.list_view_paytwo).contains("2/3"));
		assertEquals("20183.34", text(a, R.id.tv_stillTotalSum));
		// The borrower pays 20000.00 − 183.34 = 19816.66. The investor's balance rises by 91.67 to
		// 50091.67, while the investment's recivedInterest reads 183.34.
		assertEquals("19816.66", backend.user("2").getString("usableAmount"));
		assertEquals("50091.67", backend.user("1").getString("usableAmount"));
		assertEquals("183.34", Backend.byId(backend.data.getJSONArray("investments"), "201").getString("recivedInterest"));
		// Index 0 of fundRecords holds the repayment just made, booked to the borrower as user 2.
		JSONObject last = backend.data.getJSONArray("fundRecords").getJSONObject(0);
		assertEquals("2/还款/183.34", last.getString("userId") + "/" + last.getString("fundMode") + "/" + last.getString("spending"));
	}

	@Test
	public void repayingMoreThanTheBalanceIsRefused() throws Exception {
		loginAs("2", "abc12345");
		PayingBorrowActivity a = open(PayingBorrowActivity.class);
		waitFor("the installments", () -> rows(a, R.id.list_view_payone).contains("3/3"));
		((PullToRefreshListView) a.findViewById(R.id.list_view_payone)).getRefreshableView().performItemClick(null, 2, 0);
		// Position 2 picks installment 3/3 of 20183.34, more than the 20000.00 balance.
		PayBorrowHuanKuanActivity pay = next(a, PayBorrowHuanKuanActivity.class);
		waitFor("the installment", () -> text(pay, R.id.tv_stillTotal).equals("20183.34"));
		type(pay, R.id.edit_password, "trade123");
		click(pay, R.id.btn_submit);
		toast("可用余额不足，请先充值");
		// The refusal keeps the pay screen open and the balance untouched.
		assertFalse(pay.isFinishing());
		assertEquals("20000.00", backend.user("2").getString("usableAmount"));
	}

	@Test
	public void transactionsListTheFundRecordsNewestFirst() throws Exception {
		loginAs("1", "abc12345");
		// A 100 withdrawal recorded now is the newest record, so it must be listed ahead of the
		// seed records as -100.00元.
		backend.record("1", "提现", BigDecimal.ZERO, new BigDecimal("100"), "提现到银行卡");
		TransactionRecordActivity a = open(TransactionRecordActivity.class);
		waitFor("the records", () -> rows(a, R.id.listview_transaction).contains("网银充值"));
		String rows = rows(a, R.id.listview_transaction);
		assertTrue(rows, rows.matches("(?s).*提现 \\| -100.00元 \\| .* \\| 提现到银行卡 .*回款 \\| \\+91.67元 \\| 2026-09-05 09:00:00 .*网银充值.*"));
		// image_jiaoyi stays hidden while records exist, and it shows for user 3, whose list stays
		// empty.
		assertEquals(View.GONE, a.findViewById(R.id.image_jiaoyi).getVisibility());

		loginAs("3", "abc12345");
		TransactionRecordActivity none = open(TransactionRecordActivity.class);
		waitFor("the empty picture", () -> none.findViewById(R.id.image_jiaoyi).getVisibility() == View.VISIBLE);
	}

	@Test
	public void sellingAnInvestmentAndRevokingIt() throws Exception {
		loginAs("1", "abc12345");
		// The controller is kept so pause and resume can reload the lists later on.
		ActivityController<MyBondActivity> c = Robolectric.buildActivity(MyBondActivity.class).setup();
		MyBondActivity a = c.get();
		waitFor("a sellable investment", () -> rows(a, R.id.iv_zhuanrang1).contains("车辆抵押借款"));
		assertTrue(rows(a, R.id.iv_zhuanrang1).contains("183.34"));
		// tv_debtStatus2 on the sellable list opens the sell screen for that investment.
		a.findViewById(R.id.iv_zhuanrang1).findViewById(R.id.tv_debtStatus2).performClick();
		ZhuanRangInit sell = next(a, ZhuanRangInit.class);
		// A price outside 9000.00~10000.00, such as 12000, is refused with a toast.
		waitFor("the price range", () -> text(sell, R.id.tv_priceRange).equals("9000.00~10000.00元"));
		type(sell, R.id.edit_price, "12000");
		click(sell, R.id.btn_submit);
		toast("转让价格须在9000.00~10000.00元之间");
		type(sell, R.id.edit_price, "9500");
		click(sell, R.id.btn_submit);
		toast("申请转让成功");
		// The sale is stored as debt 402 on investment 201 with debtStatus 2 and the accepted
		// price 9500.00.
		JSONObject debt = Backend.byId(backend.data.getJSONArray("debts"), "402");
		assertEquals("201/2/9500.00/2", debt.getString("investId") + "/" + debt.getString("debtStatus") + "/"
				+ debt.getString("assignBasePrice") + "/" + debt.getString("debtLimit"));

		// After pause and resume the lists load again, and the sale now shows as transferring.
		c.pause().resume();
		waitFor("transferring", () -> rows(a, R.id.iv_zhuanrang2).contains("9500.00"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_zhuanrang1).findViewById(R.id.tv_debtStatus).getVisibility());
		click(a, R.id.tv2);
		a.findViewById(R.id.iv_zhuanrang2).findViewById(R.id.iv_zhuangrangtu).performClick();
		// Revoking goes through a confirm dialog first.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_true).performClick();
		toast("撤回成功");
		// debt is the object read before the revoke, so it reads 5 only if the backend changes
		// that object in place.
		assertEquals("5", debt.getString("debtStatus"));
		// After the revoke the investment is offered for sale again.
		waitFor("back to sellable", () -> a.findViewById(R.id.image_zhuanshow2).getVisibility() == View.VISIBLE
				&& a.findViewById(R.id.iv_zhuanrang1).findViewById(R.id.tv_debtStatus2).getVisibility() == View.VISIBLE);
		// Tab tv4 lists revoked sales, where the 9500.00 price must appear.
		click(a, R.id.tv4);
		waitFor("revoked", () -> rows(a, R.id.iv_zhuanrang4).contains("9500.00"));
	}

	@Test
	public void failedBondPullsStopTheSpinnerAndAskTheSamePageAgain() throws Exception {
		loginAs("1", "abc12345");
		MyBondActivity a = open(MyBondActivity.class);
		// Tab tv3 is opened first, then failedPulls checks the transferring list and iv_zhuanrang3
		// against failing queryMyDebt answers.
		click(a, R.id.tv3);
		for (int list : new int[] { R.id.iv_zhuanrang2, R.id.iv_zhuanrang3 }) {
			failedPulls(a, list, "queryMyDebt", "page");
		}
	}

	@Test
	public void bondListsTakeAnUnreadableFirstAnswerAndPageAgainAfterAReload() throws Exception {
		loginAs("1", "abc12345");
		ActivityController<MyBondActivity> c = Robolectric.buildActivity(MyBondActivity.class);
		// first answers without a page bean: each list still gets the adapter that its pulls notify
		answering("queryMyDebt", req -> Backend.answer("0001", "查询失败"), () -> {
			click(c.setup().get(), R.id.tv3);
			for (int list : new int[] { R.id.iv_zhuanrang1, R.id.iv_zhuanrang2, R.id.iv_zhuanrang3 }) {
				waitForAdapter(c.get(), list);
			}
		});
		ListView transferring = ((PullToRefreshListView) c.get().findViewById(R.id.iv_zhuanrang2)).getRefreshableView();
		List<String> pages = new ArrayList<String>();
		// The handler in place before the override is kept, so the logging handler can still pass
		// each request on to it.
		Backend.Api real = api("queryMyDebt");
		answering("queryMyDebt", req -> {
			// Requests with debtType 1 stay out of the log, and the others record type and page.
			if (!"1".equals(req.param("debtType"))) {
				pages.add(req.param("debtType") + ":" + req.param("page"));
			}
			return real.handle(req);
		}, () -> {
			// The expected log traces these steps: this pull-down asks 2:1, the iv_zhuanrang3
			// pull-up asks 3:2, and the transferring pull-up asks 2:2. The reload then asks 2:1,
			// and the last pull-up asks 2:2 again, not 2:3.
			pulled(c.get(), R.id.iv_zhuanrang2, false);
			pulled(c.get(), R.id.iv_zhuanrang3, true);
			// a reload of page 1 (coming back to the screen) starts the pull-ups over at page 2
			pulled(c.get(), R.id.iv_zhuanrang2, true);
			// A reload sets a new adapter, so a changed adapter object shows it has finished.
			Object before = transferring.getAdapter();
			c.pause().resume();
			waitFor("the reload", () -> transferring.getAdapter() != before);
			pulled(c.get(), R.id.iv_zhuanrang2, true);
		});
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.image_zhuanshow2).getVisibility());
		assertEquals("[2:1, 3:2, 2:2, 2:1, 2:2]", pages.toString());
	}

	@Test
	public void friendsStatsLinkShareInvitesAndCommissions() throws Exception {
		loginAs("1", "abc12345");
		FriendsManager a = open(FriendsManager.class);
		// fundTotal 59.17 is the sum of the two commissions listed later, 9.17 + 50.00.
		waitFor("the stats", () -> text(a, R.id.tv_fundTotal).equals("59.17"));
		assertEquals("1", text(a, R.id.tv_successRecommendNum));
		// The invite link puts the login name investor01 into the refferee parameter of the
		// sign-up page under the backend host.
		String link = backend.host + "page/regist.html?refferee=investor01";

		click(a, R.id.lia_yaoqing);
		// The invite popup's button, which reuses the id btn_getback_password, copies the link to
		// the clipboard.
		Shadows.shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_getback_password).performClick();
		assertEquals(link, ((ClipboardManager) a.getSystemService(Activity.CLIPBOARD_SERVICE)).getText().toString());

		click(a, R.id.lia_share);
		// Sharing pays a red packet, announced in an alert, and the wallet's unopened list then
		// includes it.
		waitFor("the reward", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "分享成功，红包已发放到您的账户".equals(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		MyWalletActivity wallet = open(MyWalletActivity.class);
		waitFor("the new packet among the unopened", () -> rows(wallet, R.id.listview_my_wallet01).contains("分享奖励"));

		click(a, R.id.lay_yaoqing);
		Tuijain invites = next(a, Tuijain.class);
		waitFor("the invitees", () -> rows(invites, R.id.lv_tuijian).contains("investor02 | 59.17 | 2026-07-20"));
		click(a, R.id.lia_yongjin);
		Yongjin commissions = next(a, Yongjin.class);
		waitFor("the commissions", () -> rows(commissions, R.id.lv_yongjin).matches("(?s).*9.17 \\| 2026-12-05 10:00 .*50.00 \\| 2026-08-05 12:00.*"));

		assertEquals(View.VISIBLE, a.findViewById(R.id.activity_hongbao).getVisibility());
		// The red-packet banner opens a WebView whose loaded URL carries the user id.
		click(a, R.id.activity_hongbao);
		WebView page = (WebView) next(a, DetailHongBao.class).findViewById(R.id.viewPager);
		assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().startsWith(backend.host + "page/visitActivityOne.html?userId="));
		click(a, R.id.activity_yongjin);
		next(a, DetailYongJin.class);
	}
}
