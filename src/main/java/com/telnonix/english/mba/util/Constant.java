package com.telnonix.english.mba.util;

import android.app.Activity;
import android.os.Environment;

import com.umeng.analytics.MobclickAgent;

/** App-wide values: the last location fix, the practice start time, the data folder. */
public class Constant {
	/**
	 * These stay 0.0 and empty until a location fix is stored.
	 */
	public static double LATITUDE = 0.0;
	public static double LONGITUDE = 0.0;
	public static String CITY = "";
	public static String TESTTIME = "";
	/**
	 * Fixed when the class is first loaded. The trailing slash lets file names be appended
	 * directly.
	 */
	public static String APP_DATA_PATH = Environment.getExternalStorageDirectory().getPath() + "/knapp/mba/";

	public static void SetActivityResume(Activity activity) {
		MobclickAgent.onResume(activity);
	}

	public static void SetActivityPause(Activity activity) {
		MobclickAgent.onPause(activity);
	}
}
