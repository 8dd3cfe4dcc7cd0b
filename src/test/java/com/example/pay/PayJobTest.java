package com.example.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.JobTest;
import com.example.bubuying.MainActivity;
import com.example.entityclass.userinfo.BankCardList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What the bank card, withdraw and recharge tests share.
 */
abstract class PayJobTest extends JobTest {

	/** MainActivity with the account tab shown, for a logged-in user. */
	static MainActivity accountTab() {
		MainActivity main = open(MainActivity.class);
		click(main, R.id.linearlayout_mytransfer);
		return main;
	}

	/** Starts the activity that the given one started last, keeping its controller (for a restart). */
	static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/** The cards a card list shows now (null before its first answer). */
	static List<BankCardList> cards(PullToRefreshListView list) {
		Adapter a = list.getRefreshableView().getAdapter();
		if (a == null) {
			return null;
		}
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		List<BankCardList> out = new ArrayList<BankCardList>();
		for (int i = 0; i < a.getCount(); i++) {
			out.add((BankCardList) a.getItem(i));
		}
		return out;
	}

	static List<String> cardIds(PullToRefreshListView list) {
		List<String> ids = new ArrayList<String>();
		for (BankCardList c : cards(list)) {
			ids.add(c.getId());
		}
		return ids;
	}

	/** What a finished pull-down does: the list is refreshing and its refresh listener runs. */
	@SuppressWarnings("unchecked")
	static void pull(PullToRefreshListView list) throws Exception {
		list.setRefreshing(false);
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<android.widget.ListView>) f.get(list)).onRefresh(list);
	}

	/** Clicks the × of a card row, then the delete dialog's confirm. */
	static void deleteRow(PullToRefreshListView list, int row) {
		Adapter a = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
		a.getView(row, null, list.getRefreshableView()).findViewById(R.id.image_close).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_bankConfirm).performClick();
	}

	/** The text of a view of the dialog shown last ("" when none). */
	static String dialogText(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView v = d == null || !d.isShowing() ? null : (TextView) d.findViewById(id);
		return v == null ? "" : v.getText().toString();
	}
}
