/*
 * Walks the FAQ menu. For each of six rows it opens the matching screen, checks its title, waits
 * for its pull-to-refresh list to fill, and compares the shown questions with the backend's seeded
 * problems of type 8 plus the row index. The first row of each list starts with its answer hidden
 * and reveals it on tap, showing the HTML answer as plain text. Finally, the call row's dialog
 * confirm must start an ACTION_CALL intent to the fixed number. problems() unwraps the header
 * adapter the list may add, so positions match the data.
 */
package com.example.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.alibaba.fastjson.JSONObject;
import com.brabeza.mobile.app.R;
import com.example.JobTest;
import com.example.entityclass.commonproblem.ProblemList;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The FAQ menu opens the six issue lists (types 8-13), an answer shows on tap; the call row dials. */
public class CommonProblemTest extends JobTest {

	@Test
	public void issueListsShowAnswersAndCallDials() {
		CommonReoblemActivity menu = open(CommonReoblemActivity.class);
		int[] rows = { R.id.linear_regist, R.id.linear_invest, R.id.linear_Recharge, R.id.linear_account,
				R.id.linear_manageMoney, R.id.linear_hotIssues };
		Class<?>[] screens = { RegistIssuesActivity.class, InvestIssuesActivity.class, RechargeIssuesActivity.class,
				AccountIssuesActivity.class, ManageMoneyIssuesActivity.class, HotIssuesActivity.class };
		// Only the account screen, index 3, uses list_viewAccout; the other five share list_view.
		int[] lists = { R.id.list_view, R.id.list_view, R.id.list_view, R.id.list_viewAccout, R.id.list_view, R.id.list_view };
		String[] titles = { "注册/登录", "投资转让", "充值/提现", "账户管理", "理财产品", "热门问题" };
		for (int i = 0; i < rows.length; i++) {
			click(menu, rows[i]);
			Activity screen = next(menu, screens[i].asSubclass(Activity.class));
			assertEquals(titles[i], text(screen, R.id.tv_customTitle));
			ListView list = ((PullToRefreshListView) screen.findViewById(lists[i])).getRefreshableView();
			waitFor(titles[i] + " list", () -> list.getAdapter() != null && problems(list).getCount() > 0);
			// Row i maps to problem type 8 + i, so the sixth row (i = 5) expects the seeded
			// problems of type "13".
			List<JSONObject> seeded = Backend.where(backend.data.getJSONArray("problems"), "type", String.valueOf(8 + i));
			ListAdapter shown = problems(list);
			assertEquals(seeded.size(), shown.getCount());
			for (int q = 0; q < seeded.size(); q++) {
				assertEquals(seeded.get(q).getString("questionDescribe"), ((ProblemList) shown.getItem(q)).getQuestionDescribe());
			}
			// The row is built straight from the adapter, not found on screen, and its answer must
			// start GONE until the header layout is clicked.
			View row = shown.getView(0, null, list);
			TextView answer = (TextView) row.findViewById(R.id.tv_helpAnswer);
			assertEquals(View.GONE, answer.getVisibility());
			row.findViewById(R.id.linearLayout).performClick();
			assertEquals(View.VISIBLE, answer.getVisibility());
			// The expected answer goes through Html.fromHtml first, so markup in the seeded answer
			// is stripped before comparing with the text view.
			assertEquals(Html.fromHtml(seeded.get(0).getString("helpAnswer")).toString(), answer.getText().toString());
		}

		click(menu, R.id.linear_call);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getWindow().findViewById(R.id.tv_Confirm).performClick();
		Intent call = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	private static ListAdapter problems(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}
}
