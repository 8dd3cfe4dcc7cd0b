/*
 * Drives the news screen through its two tabs. The first list holds two media reports, and tapping
 * the second row opens the detail screen with the media title and the notice5 page. A tap on
 * tv_right switches tabs, showing three notices whose first row opens notice3. waitForList polls
 * the fragment in id_content until its adapter's last row matches, because the rows arrive later
 * from the backend.
 */
package com.example.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.brabeza.mobile.app.R;
import com.example.JobTest;

import org.junit.Test;

/** The news screen's two lists come from the backend; a row opens its page. */
public class BestNewTest extends JobTest {

	@Test
	public void mediaReportsAndNoticesOpenTheirPages() {
		BestNewActivity a = open(BestNewActivity.class);
		ListView media = waitForList(a, "媒体报道：平台获评年度普惠金融服务机构");
		assertEquals(2, media.getAdapter().getCount());
		assertEquals("媒体报道：小额信贷服务走进社区", media.getAdapter().getItem(0));
		// Position 1 selects the second report, so the detail must load notice5 rather than the
		// page of row 0.
		media.performItemClick(null, 1, 1);
		BestNewDetailActivity detail = next(a, BestNewDetailActivity.class);
		assertEquals("媒体报道", text(detail, R.id.tv_customTitle));
		assertEquals(backend.host + "page/notice5.html",
				shadowOf((WebView) detail.findViewById(R.id.web_notice)).getLastLoadedUrl());

		// Switching tabs replaces the fragment in id_content, so the notices list is looked up
		// again instead of reusing the media list.
		click(a, R.id.tv_right);
		ListView notices = waitForList(a, "关于提现到账时间的说明");
		assertEquals(3, notices.getAdapter().getCount());
		notices.performItemClick(null, 0, 0);
		detail = next(a, BestNewDetailActivity.class);
		assertEquals("网站公告", text(detail, R.id.tv_customTitle));
		assertEquals(backend.host + "page/notice3.html",
				shadowOf((WebView) detail.findViewById(R.id.web_notice)).getLastLoadedUrl());
	}

	/** The list of the tab last added to the screen, once its last row has arrived. */
	private static ListView waitForList(BestNewActivity a, String last) {
		// Matching the last row, not just a non-empty list, keeps a list still showing the
		// previous tab's rows from ending the wait.
		waitFor("the list ending with " + last, () -> {
			android.view.View v = a.getSupportFragmentManager().findFragmentById(R.id.id_content).getView();
			ListView list = v == null ? null : (ListView) v.findViewById(R.id.list_bestNew);
			return list != null && list.getAdapter() != null && !list.getAdapter().isEmpty()
					&& last.equals(list.getAdapter().getItem(list.getAdapter().getCount() - 1));
		});
		// The list is looked up again after the wait because the lambda cannot hand its local out.
		return (ListView) a.getSupportFragmentManager().findFragmentById(R.id.id_content).getView()
				.findViewById(R.id.list_bestNew);
	}
}
