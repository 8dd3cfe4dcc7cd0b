package com.example.security;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brabeza.mobile.app.R;
import com.example.JobTest;
import com.example.account.AccountSafetyActivity;
import com.example.bubuying.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Where the security centre's jobs start: the account tab of the main screen and the security centre it opens.
 * NATIVE graphics as StartTest: one Robolectric sandbox, so one backend on the fixed port in a whole run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class SecurityJobTest extends JobTest {

	protected MainActivity main;
	protected ActivityController<AccountSafetyActivity> safetyScreen;

	/** Logs the seed user in and shows the account tab. */
	protected MainActivity accountTab(String id) throws Exception {
		loginAs(id, backend.user(id).getString("password"));
		main = open(MainActivity.class);
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		click(main, R.id.linearlayout_mytransfer);
		return main;
	}

	/** Account tab → security centre, once it shows the user's info. */
	protected AccountSafetyActivity safety(String id) throws Exception {
		accountTab(id);
		click(main, R.id.linear_accountSafety);
		safetyScreen = Robolectric.buildActivity(AccountSafetyActivity.class, started(main, AccountSafetyActivity.class)).setup();
		AccountSafetyActivity safety = safetyScreen.get();
		waitFor("the user's info", () -> safety.findViewById(R.id.linear_message).getVisibility() == View.VISIBLE);
		return safety;
	}

	/** Back to the security centre from a screen it opened: it reloads on restart. */
	protected AccountSafetyActivity backToSafety(int id, String shows) {
		safetyScreen.pause().stop().restart().resume();
		AccountSafetyActivity safety = safetyScreen.get();
		waitFor(shows, () -> text(safety, id).equals(shows));
		return safety;
	}

	/** The activity that the given one starts next (after an HTTP answer, if it waits for one). */
	protected static Intent started(Activity from, Class<?> expected) {
		Intent[] intent = new Intent[1];
		waitFor(expected.getSimpleName(), () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
		if (!intent[0].getComponent().getClassName().equals(expected.getName())) {
			fail("expected " + expected.getSimpleName() + " to start, got " + intent[0]);
		}
		return intent[0];
	}

	/** Clicks and returns the toast that follows (the local check's or the backend's answer's). */
	protected static String answer(Activity a, int id) {
		int before = ShadowToast.shownToastCount();
		click(a, id);
		waitFor("a toast", () -> ShadowToast.shownToastCount() > before);
		return ShadowToast.getTextOfLatestToast();
	}
}
