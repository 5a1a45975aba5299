package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the umeng analytics SDK (a hosted analytics service). It keeps the events and
 * page resumes it is given, so a test can read them, and answers online parameters as the
 * service does when nothing is configured for the app: an empty string.
 */
public class MobclickAgent {
	public static final List<String> events = new ArrayList<String>();
	public static final List<Map<String, String>> eventValues = new ArrayList<Map<String, String>>();
	public static final Map<String, String> configParams = new HashMap<String, String>();
	public static int resumed;
	public static int paused;

	/**
	 * Fetches nothing, unlike umeng, which downloads online parameters; only configParams answers.
	 */
	public static void updateOnlineConfig(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		String value = configParams.get(key);
		return value == null ? "" : value;
	}

	public static void onResume(Context context) {
		resumed++;
	}

	public static void onPause(Context context) {
		paused++;
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		events.add(eventId);
		eventValues.add(map);
	}
}
