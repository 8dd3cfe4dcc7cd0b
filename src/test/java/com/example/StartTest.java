/*
 * Follows the launch: the splash opens, three seconds of looper time pass, and the screen the
 * splash started is opened from its intent. Once the backend's newest notice shows, the visible
 * texts are printed and a screenshot is saved to target/start.png. The test then checks the banner
 * count, two figures and the notice bar. Native graphics mode lets that screenshot draw real
 * pixels.
 */
package com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brabeza.mobile.app.R;
import com.example.bubuying.MainActivity;
import com.example.guideandstart.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The start: the launcher, through the splash, to the home tab with the backend's data. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends JobTest {

	@Test
	public void launcherShowsHomeTabWithBackendData() throws Exception {
		SplashActivity splash = open(SplashActivity.class);
		// The paused looper runs everything posted for those three seconds at once, so timed work
		// on the splash needs no real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MainActivity main = next(splash, MainActivity.class);
		waitFor("the latest notice", () -> text(main, R.id.tv_content).equals("平台系统升级公告"));
		ViewPager banners = (ViewPager) main.findViewById(R.id.scroll_pager);

		String shown = screen(main);
		System.out.println("Home tab shows: " + shown);
		screenshot(main, new File("target/start.png"));

		assertEquals(2, banners.getAdapter().getCount());
		assertEquals("25000", text(main, R.id.tv_investAmountNum));
		assertEquals("258", text(main, R.id.tv_recievedInterestNum));
		assertTrue(shown, main.findViewById(R.id.linear_notice).getVisibility() == View.VISIBLE);
	}

	/**
	 * Measures and lays the window out at 480x800 before drawing, since nothing else gives it a
	 * size in a test. Parent folders are created so target need not exist.
	 */
	static void screenshot(Activity a, File file) throws Exception {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
