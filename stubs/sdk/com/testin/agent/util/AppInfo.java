package com.testin.agent.util;

import android.content.Context;

/** Stand-in for the testin crash SDK's app info: the app's version code. */
public class AppInfo {
	public static int getAppVid(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
