/*
 * Sends the notification-opened broadcast twice. Logged out, it must start Login; logged in, it
 * must start the messages screen on its first page, with the first tab in the selected color and
 * ISPUSH cleared. started() reads the next activity the application started, fails unless it is
 * the expected class, and opens that intent as a real activity.
 */
package com.example.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brabeza.mobile.app.R;
import com.example.JobTest;
import com.example.account.Login;
import com.example.account.MyMessageActivity;

import org.junit.Test;

/** A tapped push notification opens Login when logged out, the messages when logged in. */
public class PushTest extends JobTest {

	@Test
	public void openedNotificationGoesToLoginOrMessages() throws Exception {
		notificationOpened();
		// started takes the intent from the application's queue, since no activity of the test is
		// open to start it.
		started(Login.class);

		loginAs("1", "abc12345");
		notificationOpened();
		MyMessageActivity messages = started(MyMessageActivity.class);
		assertFalse(MyMessageActivity.ISPUSH);
		assertEquals(0, ((ViewPager) messages.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals(0xFF90CAF9, ((TextView) messages.findViewById(R.id.tv1)).getCurrentTextColor());
	}

	/** The broadcast the push SDK sends when the user taps a notification, as the manifest registers MyReceiver. */
	private static void notificationOpened() {
		Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		intent.addCategory(app().getPackageName());
		intent.putExtra(JPushInterface.EXTRA_MSG_ID, "1001");
		intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgType\":\"3\"}");
		app().sendBroadcast(intent);
		// Idling the main looper lets the broadcast reach its receiver before the caller checks
		// what was started.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends Activity> T started(Class<T> expected) {
		Intent intent = shadowOf((android.app.Application) app()).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
			fail("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		// Opening the intent, not just checking its class, lets the caller inspect the screen
		// built from the receiver's extras.
		return open(expected, intent);
	}
}
