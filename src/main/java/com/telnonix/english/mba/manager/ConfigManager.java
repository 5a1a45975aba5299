/*
 * A typed wrapper over one private SharedPreferences file. Each Instance call makes a new wrapper,
 * but every wrapper uses the same file, so one wrapper's writes are seen by the others.
 */
package com.telnonix.english.mba.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value settings, kept in one SharedPreferences file. An unset string reads as "".
 */
public class ConfigManager {
	private static final String PREFS = "config";
	private final SharedPreferences preferences;

	private ConfigManager(Context context) {
		// Uses the application context, so the wrapper holds no reference to the caller's
		// activity.
		preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static ConfigManager Instance(Context context) {
		return new ConfigManager(context);
	}

	public String loadString(String key) {
		return preferences.getString(key, "");
	}

	public boolean loadBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public int loadInt(String key) {
		return preferences.getInt(key, 0);
	}

	public void putString(String key, String value) {
		// commit writes synchronously before it returns, so a read straight after sees the new
		// value.
		preferences.edit().putString(key, value).commit();
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}
}
