/*
 * Checks that constructing a WapDialog over a Robolectric-built About activity shows the dialog at
 * once and loads the given URL into the WebView held by the dialog's view.
 */
package com.telnonix.english.mba.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.telnonix.english.mba.activity.About;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WapViewTest {

	@Test
	public void dialogShowsPageItIsGiven() {
		About activity = Robolectric.buildActivity(About.class).setup().get();
		WapDialog dialog = new WapDialog(activity, "http://www.examprep.example/help.html");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The cast assumes the dialog's view container keeps its WebView at child index 0.
		WebView web = (WebView) dialog.view.getChildAt(0);
		assertEquals("http://www.examprep.example/help.html", shadowOf(web).getLastLoadedUrl());
	}
}
