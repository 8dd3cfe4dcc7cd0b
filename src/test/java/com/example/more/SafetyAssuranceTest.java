/*
 * Clicks the five tabs from last to first, then swipes forward from page 0. After each step, check
 * confirms the pager's page, the tab's label, and that only the current tab has the highlight
 * color. It also confirms that the page's fragment loaded its page. The fragment is found by the
 * pager adapter's tag, android:switcher:<pager id>:<position>.
 */
package com.example.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.JobTest;

import org.junit.Test;

import java.time.Duration;

/** The five safety pages, switched by tab and by swipe, each load their page. */
public class SafetyAssuranceTest extends JobTest {

	private static final String[] PAGES = { "fengkong", "dulidanbao", "zijin", "wangzhananquan", "falv" };
	private static final String[] LABELS = { "风控", "担保", "托管", "安全", "法律" };
	private static final int[] TABS = { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5 };

	@Test
	public void tabsAndSwipesShowEachPage() {
		SafetyAssuranceActivity a = open(SafetyAssuranceActivity.class);
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
		// Going backwards makes every click change the page, ending on page 0, which the swipes
		// then start from.
		for (int i = 4; i >= 0; i--) {
			click(a, TABS[i]);
			check(a, pager, i);
		}
		for (int i = 1; i < 5; i++) {
			pager.beginFakeDrag();
			// A finger drags the page 60% to the left and lifts.
			for (int step = 0; step < 6; step++) {
				// Six steps of a tenth of the width each, so a 1080-px pager is dragged 648 px,
				// past its halfway point.
				pager.fakeDragBy(-pager.getWidth() / 10f);
			}
			pager.endFakeDrag();
			// The pager settles on the next page in the frames the screen draws (computeScroll), ~1 s of them.
			for (int frame = 0; frame < 60; frame++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				pager.computeScroll();
			}
			check(a, pager, i);
		}
	}

	private static void check(SafetyAssuranceActivity a, ViewPager pager, int page) {
		assertEquals(page, pager.getCurrentItem());
		assertEquals(LABELS[page], ((TextView) a.findViewById(TABS[page])).getText().toString());
		for (int t = 0; t < 5; t++) {
			assertEquals(t == page ? 0xFF1E88E5 : Color.BLACK, ((TextView) a.findViewById(TABS[t])).getCurrentTextColor());
		}
		// After a swipe from page i-1, page i is the current item, so the pager holds its fragment
		// under this tag.
		Fragment shown = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
		WebView web = (WebView) shown.getView().findViewById(R.id.web_safetyAssurance);
		assertEquals(backend.host + "page/" + PAGES[page] + ".html", shadowOf(web).getLastLoadedUrl());
	}
}
