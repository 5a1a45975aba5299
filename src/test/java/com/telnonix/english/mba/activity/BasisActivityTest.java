/*
 * Checks that the night-mode setting reaches an activity's window brightness, using About, and
 * that About's back button finishes the screen.
 */
package com.telnonix.english.mba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.telnonix.english.mba.setting.SettingConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BasisActivityTest {

	@Test
	public void rightModeSettingReachesNightAndDay() {
		SettingConfig.Instance(RuntimeEnvironment.getApplication()).setRightMode(true);
		ActivityController<About> controller = Robolectric.buildActivity(About.class).setup();
		float night = controller.get().getWindow().getAttributes().screenBrightness;
		// Night mode sets a dimmed brightness strictly between 0 and 0.5.
		assertTrue(night > 0 && night < 0.5f);

		SettingConfig.Instance(controller.get()).setRightMode(false);
		// The setting is read again on resume, which puts the brightness back to
		// BRIGHTNESS_OVERRIDE_NONE, the system default.
		controller.pause().resume();
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
				controller.get().getWindow().getAttributes().screenBrightness, 0f);
	}

	@Test
	public void aboutBackButtonFinishes() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		about.findViewById(com.telnonix.english.mba.R.id.about_iyuba_back).performClick();
		assertTrue(about.isFinishing());
	}
}
