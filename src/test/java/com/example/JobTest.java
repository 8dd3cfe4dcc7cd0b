package com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.example.bubuying.BaseActivity;
import com.example.tools.DesUtil;
import com.example.tools.Urls;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What every job test shares: the backend replacement, waiting for answers, reading screens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class JobTest {

	protected static Backend backend;

	@Before
	public void startBackend() throws Exception {
		if (backend == null) {
			backend = Backend.start();
		} else {
			backend.reset();
		}
		BaseActivity.isActive = true;
	}

	/** Answers still on their way land in this test, not in the next one's set-up. */
	@After
	public void settle() throws InterruptedException {
		for (int i = 0; i < 5; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A class of another sandbox (another graphics mode, say) starts its own backend on the same port. */
	@AfterClass
	public static void stopBackend() {
		if (backend != null) {
			backend.stop();
			backend = null;
		}
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds, at most 10 s. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** A user of the seed, logged in as the app leaves it after login and a gesture. */
	protected static void loginAs(String plainId, String password) throws Exception {
		String uid = DesUtil.encrypt(plainId, Urls.getMiyao());
		app().getSharedPreferences("LoginMessage", 0).edit().putString("userId", uid).putString("Userrole", plainId.equals("2") ? "2" : "1").commit();
		app().getSharedPreferences("LoginAccount", 0).edit().putString("loginPassWord", DesUtil.encrypt(password, Urls.getMiyao())).commit();
		app().getSharedPreferences("isRealName", 0).edit().putString("Realname", backend.user(plainId).getString("realName")).commit();
		app().getSharedPreferences("SudokoUnlockTime", 0).edit().putString("loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).commit();
		app().getSharedPreferences("UseSudokoUnlockTab", 0).edit().putString(uid, "0124").commit();
	}

	protected static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(app(), cls));
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Opens the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
			fail("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		return open(expected, intent);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		if (v == null) {
			fail("no view " + a.getResources().getResourceEntryName(id));
		}
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Every text the screen shows, in view order. */
	protected static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	protected static String screen(Activity a) {
		return String.join(" | ", texts(a.getWindow().getDecorView()));
	}

	/** A pull gesture's end: the list's refresh listener gets the pull down or up. */
	@SuppressWarnings("unchecked")
	protected static void pull(Activity a, int id, boolean up) throws Exception {
		PullToRefreshListView view = (PullToRefreshListView) a.findViewById(id);
		java.lang.reflect.Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view);
		if (up) {
			listener.onPullUpToRefresh(view);
		} else {
			listener.onPullDownToRefresh(view);
		}
	}

	/** Waits until a pull-to-refresh list has an adapter. */
	protected static void waitForAdapter(Activity a, int id) {
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(id);
		waitFor("the adapter", () -> list.getRefreshableView().getAdapter() != null);
	}

	/** A pull as the user makes it: the spinner shows, the list's listener gets the pull, the spinner stops. */
	protected static void pulled(Activity a, int id, boolean up) throws Exception {
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(id);
		list.setRefreshing(false);
		pull(a, id, up);
		waitFor("the spinner to stop", () -> !list.isRefreshing());
	}

	/** What a test does while an api answers otherwise. */
	protected interface Body {
		void run() throws Exception;
	}

	/** The stand-in that the server answers an api with now. */
	@SuppressWarnings("unchecked")
	protected static Backend.Api api(String name) throws Exception {
		java.lang.reflect.Field f = Backend.class.getDeclaredField("apis");
		f.setAccessible(true);
		return ((Map<String, Backend.Api>) f.get(backend)).get(name);
	}

	/** Runs the body while the server answers an api with the given stand-in, then gives the api back. */
	protected static void answering(String api, Backend.Api answer, Body body) throws Exception {
		Backend.Api real = api(api);
		backend.on(api, answer);
		try {
			body.run();
		} finally {
			backend.on(api, real);
		}
	}

	/**
	 * Once a list shows its first answer, a pull-down and two pull-ups while the server fails the
	 * list's api (no such page): each pull's spinner must stop, and both pull-ups ask the same page.
	 */
	protected static void failedPulls(Activity a, int id, String api, String pageParam) throws Exception {
		List<String> pages = new ArrayList<String>();
		waitForAdapter(a, id);
		answering(api, req -> {
			pages.add(req.param(pageParam));
			return null;
		}, () -> {
			for (boolean up : new boolean[] { false, true, true }) {
				pulled(a, id, up);
			}
		});
		assertEquals(pages.toString(), pages.get(1), pages.get(2));
	}
}
