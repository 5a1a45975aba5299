/*
 * Checks that MainActivity starts TestLib on its own when set up, and that the blog navigation
 * item starts BlogList.
 */
package com.telnonix.english.mba.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.telnonix.english.mba.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void navigationItemStartsItsScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Reading the launch-time TestLib intent consumes it, so the next getNextStartedActivity
		// returns the one started by the click.
		assertEquals(TestLib.class.getName(),
				Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.main_navigate_blog).performClick();
		Intent started = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(BlogList.class.getName(), started.getComponent().getClassName());
	}
}
