/*
 * Opens the about screen and checks that its version text view shows the fixed version label, with
 * no backend step needed.
 */
package com.example.more;

import static org.junit.Assert.assertEquals;

import com.brabeza.mobile.app.R;
import com.example.JobTest;

import org.junit.Test;

/** The about screen shows the app's version. */
public class AboutTest extends JobTest {

	@Test
	public void aboutShowsVersion() {
		MoreAboutUser a = open(MoreAboutUser.class);
		assertEquals("版本号：1.0", text(a, R.id.tv_new_version));
	}
}
