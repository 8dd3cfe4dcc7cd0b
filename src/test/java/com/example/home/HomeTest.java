/*
 * Drives the home tab and the app start under Robolectric against the shared test backend: each
 * test opens an activity, waits for what the screen shows, taps views and follows the activities
 * those taps start. The update check runs through start, which launches SplashActivity, lets it
 * hand over to MainActivity and returns only an alert dialog that appeared during that launch.
 * Tests that change static flags of MainActivity set them back at the end. The version test edits
 * backend.data, so each later start call in that test sees the newer version.
 */
package com.example.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.brabeza.mobile.app.R;
import com.example.JobTest;
import com.example.bubuying.BannerList;
import com.example.bubuying.MainActivity;
import com.example.guideandstart.SplashActivity;
import com.example.index.NoticeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import java.io.File;

import java.time.Duration;

/** The home tab, its shortcuts into the invest tab, the update check at start. */
public class HomeTest extends JobTest {

	@Test
	public void homeShowsBannersTotalsAndNotice() {
		MainActivity main = open(MainActivity.class);
		// The notice title arriving marks the home data as loaded, so the banner count and totals
		// can be read right after.
		waitFor("the latest notice", () -> text(main, R.id.tv_content).equals("平台系统升级公告"));
		assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.scroll_pager)).getAdapter().getCount());
		assertEquals("25000", text(main, R.id.tv_investAmountNum));
		assertEquals("258", text(main, R.id.tv_recievedInterestNum));

		// a tap on the first banner (jumpWay "1") opens its page in BannerList
		View pager = main.findViewById(R.id.scroll_pager);
		// A down and then an up at (10, 10), 50 ms apart, form a tap inside the first page of the
		// pager.
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		BannerList banner = next(main, BannerList.class);
		assertEquals(backend.host + "page/banner1.html?jumpWay=1&source=APP",
				shadowOf((WebView) banner.findViewById(R.id.webView3)).getLastLoadedUrl());

		// the notice bar opens the notice, which offers the next one and loads it
		click(main, R.id.linear_notice);
		NoticeActivity notice = next(main, NoticeActivity.class);
		WebView web = (WebView) notice.findViewById(R.id.web_notice);
		assertEquals(backend.host + "page/notice3.html", shadowOf(web).getLastLoadedUrl());
		// Tapping the next title loads that notice and moves the label on to the one after it, so
		// the URL and the label are checked together.
		waitFor("the next title", () -> text(notice, R.id.tv_NextTitle).equals("下一篇：春节放假安排公告"));
		click(notice, R.id.tv_NextTitle);
		waitFor("the next notice", () -> (backend.host + "page/notice2.html").equals(shadowOf(web).getLastLoadedUrl())
				&& text(notice, R.id.tv_NextTitle).equals("下一篇：关于提现到账时间的说明"));

		// the close icon hides the notice bar
		click(main, R.id.image_close);
		assertEquals(View.GONE, main.findViewById(R.id.linear_notice).getVisibility());
		// The static flag is reset so other tests open MainActivity in its default state.
		MainActivity.noticestatic = false;
	}

	@Test
	public void shortcutsOpenInvestSubTabs() {
		MainActivity main = open(MainActivity.class);
		waitFor("the home tab", () -> text(main, R.id.tv_content).equals("平台系统升级公告"));
		// This shortcut lands on the bond sub-tab: its frame shows and the product list hides.
		click(main, R.id.linear_zhaiquan);
		waitFor("the bond list", () -> screen(main).contains("车辆抵押借款"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.frame_manageZhaiquan).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.linear_manageProduct).getVisibility());

		// Each further shortcut first goes back through the invest tab button and then picks a
		// sub-tab; the assertFalse checks that lists of different sub-tabs do not mix.
		click(main, R.id.linearlayout_myinvest);
		click(main, R.id.linear_hezuo);
		waitFor("the 合作 list", () -> screen(main).contains("小微企业经营借款"));
		assertEquals(View.GONE, main.findViewById(R.id.frame_manageZhaiquan).getVisibility());
		assertFalse(screen(main).contains("个人消费周转借款"));

		click(main, R.id.linearlayout_myinvest);
		click(main, R.id.linear_tuijian);
		waitFor("the 推荐 list", () -> screen(main).contains("个人消费周转借款"));
		assertFalse(screen(main).contains("小微企业经营借款"));
		MainActivity.status = 0;
	}

	@Test
	public void updateCheckAtStart() {
		// the same version: no dialog
		assertNull(start(false));

		// A versionName of 1.1 makes the backend version differ from the app's, so the next start
		// shows the optional dialog; the <br/> in versionInfo comes out as CRLF in its message.
		backend.data.getJSONObject("version").put("versionName", "1.1");
		backend.data.getJSONObject("version").put("versionInfo", "新增债权转让<br/>修复已知问题");
		AlertDialog optional = start(true);
		assertEquals("新增债权转让\r\n修复已知问题", ((android.widget.TextView) optional.findViewById(R.id.tv_new_version_message)).getText().toString());
		assertTrue(optional.findViewById(R.id.tv_Cancle_no) != null);
		// Cancel dismisses the optional dialog.
		optional.findViewById(R.id.tv_Cancle_no).performClick();
		assertFalse(optional.isShowing());

		// With mustUpgrade set to 1 the dialog has only the forced confirm button and can't be
		// cancelled; assertNotSame proves a new dialog was built.
		backend.data.getJSONObject("version").put("mustUpgrade", "1");
		AlertDialog forced = start(true);
		assertNotSame(optional, forced);
		assertTrue(forced.findViewById(R.id.tv_Confirm_yes_must) != null);
		assertNull(forced.findViewById(R.id.tv_Cancle_no));
		assertFalse(shadowOf(forced).isCancelable());

		// 更新 with storage mounted: the package is downloaded and handed to the installer
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		forced.findViewById(R.id.tv_Confirm_yes_must).performClick();
		ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
		waitFor("the installer", () -> shadowApp.peekNextStartedActivity() != null
				&& Intent.ACTION_VIEW.equals(shadowApp.peekNextStartedActivity().getAction()));
		// The installer intent's data path names the downloaded file, which must exist and have
		// content.
		File apk = new File(shadowApp.peekNextStartedActivity().getData().getPath());
		assertEquals("updata.apk", apk.getName());
		assertTrue(apk.length() > 0);
	}

	/** From the launcher to the main screen; the dialog the version answer brings, or null. */
	private AlertDialog start(boolean dialog) {
		// Recording the latest dialog before launch keeps a dialog left from an earlier start from
		// counting as a new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		SplashActivity splash = open(SplashActivity.class);
		// Two seconds of main-looper time are run so the splash screen can move on to
		// MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		MainActivity main = next(splash, MainActivity.class);
		// With dialog false only the home content is awaited, so a call that expects no dialog
		// does not wait for one.
		waitFor("the home tab", () -> text(main, R.id.tv_content).equals("平台系统升级公告")
				&& (!dialog || ShadowAlertDialog.getLatestAlertDialog() != before));
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		return latest == before ? null : latest;
	}
}
