package com.testin.agent.base;

import android.util.Log;

/** Stand-in for the testin crash SDK's logger: writes to the Android log. */
public class AgentLog {
	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
