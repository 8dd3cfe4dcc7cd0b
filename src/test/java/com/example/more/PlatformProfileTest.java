/*
 * Taps each of the four images on the platform profile screen and checks that the matching screen
 * starts. Its web view must have last loaded the page of the same index from the backend host. The
 * test then fetches the about page directly over HTTP to check that the backend serves it with its
 * title.
 */
package com.example.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.brabeza.mobile.app.R;
import com.example.JobTest;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The platform profile menu opens four pages, each loading its page from the backend. */
public class PlatformProfileTest extends JobTest {

	@Test
	public void profileMenuLoadsEachPage() throws Exception {
		PlatformProfileActivity profile = open(PlatformProfileActivity.class);
		int[] images = { R.id.image1, R.id.image2, R.id.image3, R.id.image4 };
		Class<?>[] screens = { AboutBuBuYingActivity.class, PartnersActivity.class, TeamNewsActivity.class,
				CompanyActivity.class };
		int[] webs = { R.id.web_about, R.id.web_partners, R.id.web_teams, R.id.web_company };
		String[] pages = { "aboutbby", "par", "team", "gongsizizhi" };
		for (int i = 0; i < images.length; i++) {
			click(profile, images[i]);
			Activity screen = next(profile, screens[i].asSubclass(Activity.class));
			WebView web = (WebView) screen.findViewById(webs[i]);
			assertEquals(backend.host + "page/" + pages[i] + ".html", shadowOf(web).getLastLoadedUrl());
		}
		InputStream in = new URL(backend.host + "page/aboutbby.html").openStream();
		// The \A delimiter matches only at the start of input, so next() returns the whole stream
		// as one string.
		String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
		in.close();
		assertTrue(page, page.contains("<title>关于我们</title>"));
	}
}
