/*
 * Drives the account tab and the screens it opens against the test backend. Most tests log
 * investor 1 in through accountTab(), then follow next() into a child screen. They read what its
 * lists show after a forced layout, act through clicks, and check backend.data for the changes
 * those actions made. The main controller is kept in a field so back() can close a child screen
 * and bring the tab to the front again. Tests then wait for the tab to show the new data.
 */
package com.example.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brabeza.mobile.app.R;
import com.example.JobTest;
import com.example.account.fragment.FragmentMyMessage01;
import com.example.account.fragment.FragmentMyMessage02;
import com.example.account.fragment.FragmentMyMessage03;
import com.example.bubuying.MainActivity;
import com.example.entityclass.queryMessage.QueryMessage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The account tab's jobs: funds and badge, avatar, messages, red packets, investments.
 */
public class AccountJobsTest extends JobTest {

	/**
	 * Set by accountTab() and used by back(), so back() works only in tests that opened the tab
	 * that way.
	 */
	private ActivityController<MainActivity> main;

	/** Investor 1 logged in, on the account tab. */
	private MainActivity accountTab() throws Exception {
		// Preferences are filled before the activity is built, so it starts as a logged-in
		// investor.
		loginAs("1", "abc12345");
		main = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity m = main.get();
		click(m, R.id.linearlayout_mytransfer);
		// A non-empty total means the funds answer has been applied, so callers start from a
		// filled tab.
		waitFor("the funds", () -> text(m, R.id.tv_accountSum).length() > 0);
		return m;
	}

	/** Back from a screen that the tab opened: the main screen comes to the front again. */
	private void back(Activity screen) {
		// finish() does not move the main activity through its lifecycle here. Its controller
		// replays pause, stop, restart and resume instead, and idle() runs what those steps
		// posted.
		screen.finish();
		main.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The wallet, opened from the account tab, once its three lists show the seed's packets. */
	private static MyWalletActivity wallet(MainActivity m) {
		// The red packet icon opens the wallet, and tv3 switches it to its third tab before the
		// rows are counted.
		click(m, R.id.iv_hongbao);
		MyWalletActivity wallet = next(m, MyWalletActivity.class);
		click(wallet, R.id.tv3);
		waitRows(wallet, R.id.listview_my_wallet01, 2, R.id.listview_my_wallet02, 1, R.id.listview_my_wallet03, 1);
		return wallet;
	}

	/** The messages, opened from the account tab, once its three tabs show the seed's messages. */
	private static MyMessageActivity messages(MainActivity m) {
		click(m, R.id.layout);
		MyMessageActivity msg = next(m, MyMessageActivity.class);
		waitRows(msg, R.id.list_view1, 3, R.id.list_view_activity, 2, R.id.list_view3, 2);
		return msg;
	}

	/** The texts of each row that a pull-to-refresh list shows. */
	private static List<String> rows(Activity a, int listId) {
		// A ListView creates child views only for rows that fit its laid-out height. The whole
		// window is therefore measured and laid out at 480x2400 first, which is tall enough for
		// every row these tests load.
		ListView list = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 2400);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			String row = String.join(" ", texts(list.getChildAt(i)));
			// Rows with no visible text, such as an empty header or footer, are left out.
			if (!row.isEmpty()) {
				out.add(row);
			}
		}
		return out;
	}

	/** Waits until each list (id, then its number of rows) shows its rows; says what they show if not. */
	private static void waitRows(Activity a, int... idsAndCounts) {
		// idsAndCounts holds pairs, so (list_view1, 3, list_view3, 2) waits until the first list
		// shows 3 rows and the second shows 2; an odd length throws
		// ArrayIndexOutOfBoundsException.
		try {
			waitFor("rows", () -> {
				for (int i = 0; i < idsAndCounts.length; i += 2) {
					if (rows(a, idsAndCounts[i]).size() != idsAndCounts[i + 1]) {
						return false;
					}
				}
				return true;
			});
		} catch (AssertionError e) {
			// waitFor fails with an AssertionError, which is replaced by one naming each list
			// followed by the row texts it shows.
			StringBuilder shown = new StringBuilder();
			for (int i = 0; i < idsAndCounts.length; i += 2) {
				shown.append(a.getResources().getResourceEntryName(idsAndCounts[i])).append(rows(a, idsAndCounts[i]));
			}
			throw new AssertionError("timed out waiting for rows: " + shown);
		}
	}

	/** A list's first row as the adapter first binds it (no recycled view). */
	private static View firstRow(Activity a, int listId) {
		ListView list = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
		// Skips any header views and passes no view to reuse, so the adapter builds the first data
		// row from scratch. Tests use this both to read a row and to force a fresh bind.
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}

	/** The row view of a list that shows the given text. */
	private static View row(Activity a, int listId, String shown) {
		ListView list = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
		// Called for its layout, so the list's child views exist before they are searched.
		rows(a, listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			// List.contains compares whole texts, so the match must be one TextView's full text,
			// not a part of it.
			if (texts(list.getChildAt(i)).contains(shown)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + shown + " in " + rows(a, listId));
	}

	private static String status(String arrayKey, String id) {
		// Finds the first entry of the named array whose id equals the given one, and reads
		// mailStatus for messages and status otherwise. An unknown id throws
		// NoSuchElementException.
		return backend.data.getJSONArray(arrayKey).stream().map(x -> (JSONObject) x)
				.filter(x -> x.getString("id").equals(id)).findFirst().get().getString(arrayKey.equals("messages") ? "mailStatus" : "status");
	}

	@Test
	public void accountTabShowsFundsNameAndUnreadBadge() throws Exception {
		MainActivity m = accountTab();
		// usable 50000.00 + frozen 0 + 10000.00 still lent out (the repaid loan's 5000.00 is back)
		assertEquals("60000.00", text(m, R.id.tv_accountSum));
		assertEquals("50000.00", text(m, R.id.tv_usableAmount));
		// The name and the badge may arrive after the funds, so they are waited for rather than
		// read at once.
		waitFor("the user name", () -> text(m, R.id.tv_useName).equals("investor01"));
		waitFor("the badge", () -> text(m, R.id.tv_msgnum).equals("4"));
		assertEquals(View.VISIBLE, m.findViewById(R.id.relativelayout_point).getVisibility());

		// past 99 unread messages the badge says 99+
		for (int i = 0; i < 96; i++) {
			JSONObject msg = (JSONObject) backend.data.getJSONArray("messages").getJSONObject(0).clone();
			// Each copy gets its own id, from "90" to "995", so the backend keeps 96 separate
			// messages.
			msg.put("id", "9" + i);
			backend.data.getJSONArray("messages").add(msg);
		}
		// Clicking the tab again makes it fetch the count once more, now with the added messages.
		click(m, R.id.linearlayout_mytransfer);
		waitFor("99+", () -> text(m, R.id.tv_msgnum).equals("99+"));
	}

	@Test
	public void uploadedAvatarShowsOnAccountTab() throws Exception {
		MainActivity m = accountTab();
		click(m, R.id.circleImageView_headportrait);
		AccountInformationActivity info = next(m, AccountInformationActivity.class);
		waitFor("the profile", () -> text(info, R.id.tv_username).equals("investor01"));

		File picture = File.createTempFile("head", ".png");
		// The width of this 37x23 picture later tells the uploaded image apart from whatever the
		// avatar showed before.
		ImageIO.write(new BufferedImage(37, 23, BufferedImage.TYPE_INT_RGB), "png", picture);
		click(info, R.id.image_head);
		// The click starts a pick for a result, and the test answers it with the file's uri, as a
		// gallery would.
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitFor("the upload", () -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

		String url = backend.user("1").getString("headImageUrl");
		assertTrue(url, url.startsWith(backend.host + "img/head1-"));
		// Downloads the stored image from the backend and compares bytes, so the upload must keep
		// the file unchanged.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(java.util.Arrays.equals(Files.readAllBytes(picture.toPath()), in.readAllBytes()));
		}

		back(info);
		ImageView avatar = (ImageView) m.findViewById(R.id.circleImageView_headportrait);
		waitFor("the new avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 37);
		// The url is also kept in the headImgUrl preferences.
		assertEquals(url, app().getSharedPreferences("headImgUrl", 0).getString("url", ""));
	}

	@Test
	public void messagesReadEditDeleteAndBadgeFollows() throws Exception {
		MainActivity m = accountTab();
		// The badge is checked before the screen opens, so the final value below shows the change
		// made by these steps.
		waitFor("the badge", () -> text(m, R.id.tv_msgnum).equals("4"));
		MyMessageActivity msg = messages(m);
		assertTrue(rows(msg, R.id.list_view1).toString(), rows(msg, R.id.list_view1).get(0).startsWith("回款到账"));
		assertEquals("2026-12-01 新手专享活动", rows(msg, R.id.list_view_activity).get(0));
		assertTrue(rows(msg, R.id.list_view3).get(0).startsWith("平台系统升级公告"));

		// opening an unread message marks it read
		row(msg, R.id.list_view1, "回款到账").findViewById(R.id.linear_checkStatu).performClick();
		// In these tests, mailStatus "3" means read and "2" means deleted, as the wait labels say.
		waitFor("read", () -> status("messages", "602").equals("3"));

		// edit mode: select one, mark it read
		click(msg, R.id.tv_edit);
		// Edit mode shows its own button text, which goes back once the marked messages are sent.
		assertEquals("取消", text(msg, R.id.tv_edit));
		row(msg, R.id.list_view1, "投资成功").findViewById(R.id.CheckBoxpoint1).performClick();
		click(msg, R.id.layout__have_read1);
		waitFor("marked read", () -> status("messages", "601").equals("3"));
		assertEquals("编辑", text(msg, R.id.tv_edit));

		// edit mode on the notices tab: select all, delete
		click(msg, R.id.tv3);
		click(msg, R.id.tv_edit);
		click(msg, R.id.layout__allSellect3);
		click(msg, R.id.layout__delete3);
		// Selecting all and then deleting must delete both notices on that tab, 621 and 622.
		waitFor("deleted", () -> status("messages", "621").equals("2") && status("messages", "622").equals("2"));

		back(msg);
		// back() brings the tab to the front, where the badge must drop to 1.
		waitFor("the badge follows", () -> text(m, R.id.tv_msgnum).equals("1"));
	}

	@Test
	public void editedSelectionFollowsTheCheckBoxes() throws Exception {
		MainActivity m = accountTab();
		MyMessageActivity msg = messages(m);
		click(msg, R.id.tv2);
		click(msg, R.id.tv_edit);
		row(msg, R.id.list_view_activity, "新手专享活动").findViewById(R.id.CheckBoxpoint2).performClick();
		View other = row(msg, R.id.list_view_activity, "平台活动").findViewById(R.id.CheckBoxpoint2);
		// Two clicks check and then uncheck the box, so only the first activity stays selected.
		other.performClick();
		other.performClick();
		// a row bound again, as scrolling does, keeps the other rows' choices
		firstRow(msg, R.id.list_view_activity);
		click(msg, R.id.layout_delete2);
		// One row remains: 611 is deleted, and 612, whose box was unchecked, stays.
		waitRows(msg, R.id.list_view_activity, 1);
		assertEquals("2", status("messages", "611"));
		assertEquals("3", status("messages", "612"));

		// all selected, one box unchecked and checked again: it is deleted with the rest
		click(msg, R.id.tv_edit);
		click(msg, R.id.layout_allSellect2);
		View box = row(msg, R.id.list_view_activity, "平台活动").findViewById(R.id.CheckBoxpoint2);
		box.performClick();
		// The second click checks the box again, so every row is still selected when delete is
		// pressed.
		box.performClick();
		click(msg, R.id.layout_delete2);
		waitFor("deleted", () -> status("messages", "612").equals("2"));
	}

	@Test
	public void failedPullsStopTheSpinnerAndAskTheSamePageAgain() throws Exception {
		MainActivity m = accountTab();
		MyWalletActivity wallet = wallet(m);
		// Both lists call queryRedPacket with a currentPage parameter, so the same check serves
		// each.
		for (int list : new int[] { R.id.listview_my_wallet01, R.id.listview_my_wallet03 }) {
			failedPulls(wallet, list, "queryRedPacket", "currentPage");
		}
		// The wallet is closed first, so the invest screen is started from the tab itself.
		back(wallet);

		click(m, R.id.linear_view_my_invest);
		MyInvestActivity invest = next(m, MyInvestActivity.class);
		failedPulls(invest, R.id.listview_invest02, "BorrowTenderList", "currentPage");
		failedPulls(invest, R.id.listview_invest03, "BorrowRecycledList", "currentPage");
		// an answer without a page bean, as for an account with nothing more, is the last page
		answering("BorrowTenderList", req -> Backend.answer("0000", ""), () -> {
			pull(invest, R.id.listview_invest02, true);
			// The toast is what shows that the list took the empty answer as its last page.
			waitFor("the last page", () -> "最后一页".equals(ShadowToast.getTextOfLatestToast()));
		});
	}

	@Test
	public void listsTakeAnUnreadableFirstAnswer() throws Exception {
		MainActivity m = accountTab();
		// expired red packets: the first answer carries no page bean
		Activity[] screen = new Activity[1];
		// Every red packet query fails while the wallet opens, so the third list gets its adapter
		// from a failed first answer.
		answering("queryRedPacket", req -> Backend.answer("0001", "查询失败"), () -> {
			click(m, R.id.iv_hongbao);
			screen[0] = next(m, MyWalletActivity.class);
			click(screen[0], R.id.tv3);
			waitForAdapter(screen[0], R.id.listview_my_wallet03);
		});
		// answering has restored the real api, so this pull-down gets the backend's data and the
		// list must show its 1 row.
		pulled(screen[0], R.id.listview_my_wallet03, false);
		waitRows(screen[0], R.id.listview_my_wallet03, 1);
		back(screen[0]);

		// my tenders: the first answer's rows carry no invest time to sort by
		JSONObject rows = JSON.parseObject("{'code':'0000','pageBean':{'totalNum':'2','page':"
				+ "[{'investAmount':'100','annualRate':'10'},{'investAmount':'200','annualRate':'10'}]}}");
		answering("BorrowTenderList", req -> rows, () -> {
			click(m, R.id.linear_view_my_invest);
			screen[0] = next(m, MyInvestActivity.class);
			waitForAdapter(screen[0], R.id.listview_invest02);
		});
		// A real pull-down after that first answer must still succeed and end with image_show22
		// shown.
		pulled(screen[0], R.id.listview_invest02, false);
		assertEquals(View.VISIBLE, screen[0].findViewById(R.id.image_show22).getVisibility());
	}

	@Test
	public void messagesPulledAgainTakeTheSelectionAndPageOn() throws Exception {
		MainActivity m = accountTab();
		MyMessageActivity msg = messages(m);
		// a selection made after a pull-down is sent, on each tab
		pulled(msg, R.id.list_view1, false);
		click(msg, R.id.tv_edit);
		row(msg, R.id.list_view1, "投资成功").findViewById(R.id.CheckBoxpoint1).performClick();
		click(msg, R.id.layout__have_read1);
		waitFor("marked read", () -> status("messages", "601").equals("3"));

		click(msg, R.id.tv3);
		pulled(msg, R.id.list_view3, false);
		click(msg, R.id.tv_edit);
		row(msg, R.id.list_view3, "平台系统升级公告").findViewById(R.id.CheckBoxpoint3).performClick();
		click(msg, R.id.layout__delete3);
		waitFor("deleted", () -> status("messages", "621").equals("2"));

		// three more activities make two pages of four; the pull-down learns of the second page
		for (int i = 3; i <= 5; i++) {
			// Ids 613 to 615 and titles 活动3 to 活动5 come from the loop index.
			backend.data.getJSONArray("messages").add(JSON.parseObject("{'id':'61" + i + "','userId':'1','msgType':'3','mailTitle':'活动"
					+ i + "','mailContent':'','mailStatus':'1','sendTime':'2026-10-0" + i + " 10:00:00','imgUrl':'','jumpUrl':''}"));
		}
		click(msg, R.id.tv2);
		ListView activities = ((PullToRefreshListView) msg.findViewById(R.id.list_view_activity)).getRefreshableView();
		pulled(msg, R.id.list_view_activity, false);
		// Data rows are the adapter count less headers and footers. The 2 activities already there
		// plus the 3 added make 5, so the first page shows 4 and the pull-up adds the last 1.
		assertEquals(4, activities.getAdapter().getCount() - activities.getHeaderViewsCount() - activities.getFooterViewsCount());
		pulled(msg, R.id.list_view_activity, true);
		assertEquals(5, activities.getAdapter().getCount() - activities.getHeaderViewsCount() - activities.getFooterViewsCount());
		click(msg, R.id.tv_edit);
		row(msg, R.id.list_view_activity, "新手专享活动").findViewById(R.id.CheckBoxpoint2).performClick();
		// Deleting after paging must still send 611 from the first page.
		click(msg, R.id.layout_delete2);
		waitFor("deleted", () -> status("messages", "611").equals("2"));
	}

	@Test
	public void switchingTabsBeforeTheFirstAnswersDoesNotCrash() throws Exception {
		loginAs("1", "abc12345");
		// These static fields outlive an activity, so each is reset to keep an earlier test's data
		// off the tabs.
		FragmentMyMessage01.queryMessage1 = new QueryMessage();
		FragmentMyMessage02.queryMessage1 = new QueryMessage();
		FragmentMyMessage03.queryMessage1 = new QueryMessage();
		// a slow server: a request whose body is late holds the backend's one handler thread
		MyMessageActivity msg;
		try (Socket slow = new Socket("127.0.0.1", URI.create(backend.host).getPort())) {
			// The headers promise a 9-byte body that is held back, so the backend stays busy with
			// this request.
			slow.getOutputStream().write("POST /api/Message HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Length: 9\r\n\r\n".getBytes());
			// Gives the backend time to accept the slow request before the activity's own requests
			// queue behind it.
			Thread.sleep(200);
			msg = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
			// All three tabs are switched while every answer is still held.
			msg.findViewById(R.id.tv3).performClick();
			msg.findViewById(R.id.tv2).performClick();
			msg.findViewById(R.id.tv1).performClick();
			// "msgType=4" is exactly 9 bytes, so the held request completes and the backend moves
			// on.
			slow.getOutputStream().write("msgType=4".getBytes());
			// Blocks until the backend answers, so the socket is not closed before its request is
			// served.
			slow.getInputStream().read();
		}
		// The notices tab must still fill with its 2 rows once the answers arrive.
		waitRows(msg, R.id.list_view3, 2);
	}

	@Test
	public void openingACashPacketCreditsTheBalance() throws Exception {
		MainActivity m = accountTab();
		MyWalletActivity wallet = wallet(m);
		assertTrue(rows(wallet, R.id.listview_my_wallet03).get(0).contains("签到奖励"));
		// Back to the first tab, where the unopened cash packet is listed.
		click(wallet, R.id.tv1);

		row(wallet, R.id.listview_my_wallet01, "现金红包").findViewById(R.id.linearLayout_hongbao).performClick();
		waitFor("the packet", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("20.00", ((android.widget.TextView) dialog.findViewById(R.id.tv_dialog_money)).getText().toString());
		dialog.findViewById(R.id.btn_confirm).performClick();
		// The opened packet moves from the first list to the second: 2 rows become 1, and 1
		// becomes 2.
		waitRows(wallet, R.id.listview_my_wallet01, 1, R.id.listview_my_wallet02, 2);

		assertEquals("2", status("redPackets", "501"));
		// 50000.00 usable plus the 20.00 packet gives 50020.00.
		assertEquals("50020.00", backend.user("1").getString("usableAmount"));
		JSONObject record = backend.data.getJSONArray("fundRecords").getJSONObject(0);
		assertEquals("20.00", record.getString("income"));
		back(wallet);
		// The tab shows the new balance only after back() brings it to the front.
		waitFor("the new balance", () -> text(m, R.id.tv_usableAmount).equals("50020.00"));
	}

	@Test
	public void myInvestmentsAndTheirSchedules() throws Exception {
		// An extra investment is added before the tab opens, so the screen's first answers already
		// include it.
		JSONObject bid = new JSONObject();
		bid.put("id", "299");
		bid.put("userId", "1");
		bid.put("borrowId", "101");
		bid.put("investAmount", "2000.00");
		bid.put("investTime", "2026-12-12 10:00:00");
		bid.put("recivedInterest", "0.00");
		bid.put("isDebt", "1");
		backend.data.getJSONArray("investments").add(bid);
		MainActivity m = accountTab();
		click(m, R.id.linear_view_my_invest);
		MyInvestActivity invest = next(m, MyInvestActivity.class);
		// In the first row, 10000.00 × 11% / 12 = 91.666…, shown as 91.67, and 183.34 is twice
		// that.
		waitRows(invest, R.id.listview_invest01, 1, R.id.listview_invest02, 1, R.id.listview_invest03, 1);
		// receiving: 10000.00 at 11% for 3 months, 91.67 interest monthly, the first month received
		assertEquals("车辆抵押借款 详情 11.00% 3个月 10000.00 91.67 183.34 下期还款日：2026-10-05",
				String.join(" ", texts(firstRow(invest, R.id.listview_invest01))));
		// The investment added above, 2000.00 in borrow 101, is the investing list's only row.
		assertEquals("个人消费周转借款 12.00% 6个月 2000.00 2%", String.join(" ", texts(firstRow(invest, R.id.listview_invest02))));
		// recovered: its interest total, also on a row that was never bound before
		assertEquals("已还清的周转借款 详情 9.00% 2个月 5000.00 75.00", String.join(" ", texts(firstRow(invest, R.id.listview_invest03))));

		// A row built by firstRow still carries its click listener, so clicking its detail icon
		// starts the schedule screen.
		firstRow(invest, R.id.listview_invest01).findViewById(R.id.image_view_details1).performClick();
		DetailsPayActivity pay = next(invest, DetailsPayActivity.class);
		waitRows(pay, R.id.listview_pay_payment, 3);
		// The last instalment repays principal with interest, 10000.00 + 91.67 = 10091.67, and
		// only the first line shows received interest.
		assertEquals("[2026-09-05 利息 91.67 91.67, 2026-10-05 利息 91.67 0.00, 2026-11-05 本息 10091.67 0.00]",
				rows(pay, R.id.listview_pay_payment).toString());

		firstRow(invest, R.id.listview_invest03).findViewById(R.id.image_view_details3).performClick();
		DetailsActivity done = next(invest, DetailsActivity.class);
		waitRows(done, R.id.listview_received_payment, 1);
		// 5000.00 × 9% / 12 = 37.50 a month, or 75.00 over two months, so the single repayment is
		// 5000.00 + 75.00 = 5075.00.
		assertEquals("2026-03-10 本息 5075.00", rows(done, R.id.listview_received_payment).get(0));
	}
}
