/*
 * Covers a logged-in user's bank cards against the backend's seeded data. The first test reaches
 * the card list from the account tab and adds a card through the bank dialog and the
 * province-and-city list. It then refreshes with a simulated pull-down and deletes the first card.
 * The second test calls bind repeatedly to check each refusal message and the missing-password
 * dialog. The third deletes in the select screen and picks the remaining card as the result. Each
 * submit builds a fresh add screen whose address comes from shared preferences after a restart.
 */
package com.example.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brabeza.mobile.app.R;
import com.example.account.AccountSafetyActivity;
import com.example.account.AddBankCardActivity;
import com.example.account.BankCardSet;
import com.example.account.GetMoneyPasswordActivity;
import com.example.account.SelectBankCard;
import com.example.bubuying.MainActivity;
import com.example.citylist.ProvinceListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Bank cards (BankCardSet, AddBankCardActivity with ProvinceListActivity, delete, SelectBankCard). */
public class BankCardTest extends PayJobTest {

	@Test
	public void listAddRefreshAndDeleteCards() throws Exception {
		loginAs("1", "abc12345");
		MainActivity main = accountTab();
		click(main, R.id.linear_accountSafety);
		AccountSafetyActivity safety = next(main, AccountSafetyActivity.class);
		click(safety, R.id.linear_bankcard);
		BankCardSet set = next(safety, BankCardSet.class);
		// bankListview is a static field, so it is read from the class; cards stays null until the
		// list's adapter is set.
		waitFor("the card list", () -> cards(BankCardSet.bankListview) != null);
		assertEquals(Arrays.asList("301"), cardIds(BankCardSet.bankListview));

		click(set, R.id.tv_add);
		// The add screen starts after the tap rather than at once, so the test waits until a
		// started intent is queued.
		waitFor("the add screen", () -> shadowOf(set).peekNextStartedActivity() != null);
		ActivityController<AddBankCardActivity> addCtl = nextController(set, AddBankCardActivity.class);
		AddBankCardActivity add = addCtl.get();
		type(add, R.id.edit_realName, "张三");
		click(add, R.id.btn_submit);
		// With only a name typed, the bank prompt comes first, because no bank is chosen yet.
		assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
		click(add, R.id.tv_bankcard);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_redbag)).performItemClick(null, 1, 1);
		click(add, R.id.linear_city);
		// The add screen is stopped here and restarted once the city list finishes, because the
		// picked address shows only after that restart, which submit relies on too.
		addCtl.pause().stop();
		ProvinceListActivity cities = next(add, ProvinceListActivity.class);
		ListView list = (ListView) cities.findViewById(R.id.list_city);
		// The same position is tapped twice, first for the province and then for the city, after
		// which the list finishes with 江苏省苏州市.
		list.performItemClick(null, 1, 1);
		list.performItemClick(null, 1, 1);
		assertTrue(cities.isFinishing());
		addCtl.restart().start().resume();
		assertEquals("江苏省苏州市", text(add, R.id.tv_address));
		type(add, R.id.edit_subBankName, "工业园区支行");
		type(add, R.id.edit_bankCard, "6225880100002222");
		type(add, R.id.edit_dealpwd, "trade123");
		click(add, R.id.btn_submit);
		waitFor("the card added", add::isFinishing);
		assertEquals("银行卡添加成功", ShadowToast.getTextOfLatestToast());
		// Index 1 is the new card, after the seeded card 301 at index 0.
		JSONObject card = backend.data.getJSONArray("bankCards").getJSONObject(1);
		// The stored branch name joins the picked address and the typed branch, and the bank and
		// its code come from position 1 of the bank dialog.
		assertEquals("6225880100002222/招商银行/308584000013/江苏省苏州市工业园区支行/1", card.getString("cardNo") + "/"
				+ card.getString("bankName") + "/" + card.getString("bankCode") + "/" + card.getString("branchBankName")
				+ "/" + card.getString("cardStatus"));

		// A pull-down shows the list as the backend has it now.
		pull(BankCardSet.bankListview);
		waitFor("the refreshed list", () -> cards(BankCardSet.bankListview).size() == 2);
		assertEquals(Arrays.asList("301", card.getString("id")), cardIds(BankCardSet.bankListview));

		// Deleting row 0 removes the seeded card 301, leaving only the new card both on screen and
		// in the backend.
		deleteRow(BankCardSet.bankListview, 0);
		waitFor("the delete answer", () -> dialogText(R.id.tv_message).equals("删除成功！"));
		assertEquals(Arrays.asList(card.getString("id")), cardIds(BankCardSet.bankListview));
		assertEquals(1, backend.data.getJSONArray("bankCards").size());
	}

	@Test
	public void bindIsRefusedByTheRules() throws Exception {
		loginAs("1", "abc12345");
		assertEquals("开户名与实名认证姓名不一致", bind("李四", "trade123"));
		assertEquals("提现密码错误", bind("张三", "wrong123"));
		// Both refusals leave the seeded card as the only one.
		assertEquals(1, backend.data.getJSONArray("bankCards").size());
		assertEquals("银行卡添加成功", bind("张三", "trade123"));
		// With two cards bound, a third is refused.
		assertEquals("已经绑定两张银卡了，不能再绑定了", bind("张三", "trade123"));
		// Clearing hasDealpwd and removing the second card separates the missing-password path
		// from the two-card limit.
		backend.user("1").put("hasDealpwd", "0");
		backend.data.getJSONArray("bankCards").remove(1);
		AddBankCardActivity add = submit("张三", "trade123");
		// Waiting for tv_Confirm means an earlier dialog without that view does not count.
		waitFor("the set-password dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_Confirm) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_Confirm).performClick();
		assertEquals(GetMoneyPasswordActivity.class.getName(),
				shadowOf(add).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, backend.data.getJSONArray("bankCards").size());
	}

	@Test
	public void deleteInSelectBankCardReturnsTheRemainingCard() throws Exception {
		loginAs("1", "abc12345");
		assertEquals("银行卡添加成功", bind("张三", "trade123"));
		String second = backend.data.getJSONArray("bankCards").getJSONObject(1).getString("id");
		SelectBankCard select = open(SelectBankCard.class);
		waitFor("the card list", () -> cards(SelectBankCard.bankListview) != null);
		deleteRow(SelectBankCard.bankListview, 0);
		waitFor("the delete answer", () -> dialogText(R.id.tv_message).equals("删除成功！"));
		assertEquals(Arrays.asList(second), cardIds(SelectBankCard.bankListview));
		// Position 1 on the inner list view is past one header row, so it picks the only card
		// left.
		SelectBankCard.bankListview.getRefreshableView().performItemClick(null, 1, 1);
		Intent result = shadowOf(select).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		assertEquals(second, result.getStringExtra("bankcardId"));
	}

	/** Binds a 招商银行 card on a fresh AddBankCardActivity; answers the toast it shows. */
	private static String bind(String name, String dealpwd) {
		ShadowToast.reset();
		submit(name, dealpwd);
		// Any toast ends the wait, because toasts were reset just before submit.
		waitFor("the bind answer", () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Fills AddBankCardActivity, its address as ProvinceListActivity leaves it, and submits. */
	private static AddBankCardActivity submit(String name, String dealpwd) {
		// A fresh controller per call keeps binds from sharing form state, and setup takes the
		// screen through create to resume.
		ActivityController<AddBankCardActivity> ctl = Robolectric.buildActivity(AddBankCardActivity.class).setup();
		// The address is written after setup and read back when the screen restarts, as when
		// ProvinceListActivity finishes.
		app().getSharedPreferences("AddressMessage", 0).edit().putString("address", "安徽省合肥市").commit();
		ctl.pause().stop().restart().start().resume();
		AddBankCardActivity add = ctl.get();
		type(add, R.id.edit_realName, name);
		click(add, R.id.tv_bankcard);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_redbag)).performItemClick(null, 1, 1);
		type(add, R.id.edit_subBankName, "高新区支行");
		type(add, R.id.edit_bankCard, "6225880100003333");
		type(add, R.id.edit_dealpwd, dealpwd);
		click(add, R.id.btn_submit);
		return add;
	}
}
