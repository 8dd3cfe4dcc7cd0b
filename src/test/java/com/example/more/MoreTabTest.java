/*
 * Opens the more tab of the main screen and checks that its list has exactly six rows in order.
 * Each title must match, and each tap must start the matching screen.
 */
package com.example.more;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.brabeza.mobile.app.R;
import com.example.JobTest;
import com.example.bubuying.MainActivity;

import org.junit.Test;

/** The more tab (MainActivity's fourth tab) opens each of its screens. */
public class MoreTabTest extends JobTest {

	@Test
	public void moreTabOpensEachScreen() {
		MainActivity main = open(MainActivity.class);
		click(main, R.id.linearlayout_mime);
		ListView list = (ListView) main.findViewById(R.id.list_more);
		Class<?>[] screens = { PlatformProfileActivity.class, SafetyAssuranceActivity.class, BestNewActivity.class,
				CommonReoblemActivity.class, AdviceFeedbackActivity.class, MoreAboutUser.class };
		String[] titles = { "平台简介", "安全保障", "最新动态", "常见问题", "意见反馈", "关于我们" };
		assertEquals(screens.length, list.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			assertEquals(titles[i], list.getAdapter().getItem(i));
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			// next is checked after each tap before the following one, so the screens must start
			// in the listed order.
			next(main, screens[i].asSubclass(android.app.Activity.class));
		}
	}
}
