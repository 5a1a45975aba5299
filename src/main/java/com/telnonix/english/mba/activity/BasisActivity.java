package com.telnonix.english.mba.activity;

import android.app.Activity;
import android.view.WindowManager;

import com.telnonix.english.mba.setting.SettingConfig;

/**
 * The base of the app's screens. Each screen shows the display mode of the "right mode" setting
 * when it resumes: night() dims the screen, day() gives it back its normal brightness.
 */
public class BasisActivity extends Activity {
	private static final float NIGHT_BRIGHTNESS = 0.1f;

	/**
	 * The mode is checked on every resume, not only on create, so a mode changed on another screen
	 * applies when the user comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (SettingConfig.Instance(this).isRightMode()) {
			night();
		} else {
			day();
		}
	}

	public void day() {
		// BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system setting instead of setting
		// a fixed level.
		setBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
	}

	public void night() {
		setBrightness(NIGHT_BRIGHTNESS);
	}

	private void setBrightness(float brightness) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.screenBrightness = brightness;
		getWindow().setAttributes(params);
	}
}
