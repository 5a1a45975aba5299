package com.testin.agent.util;

import android.util.Log;

/** Stand-in for the testin crash SDK's helpers: the report time and a throwable's stack trace. */
public class AgentUtils {
	public static long timestamp;

	/** Sets the report time; null means now. */
	public static void updateTimestamp(Long time) {
		timestamp = time == null ? System.currentTimeMillis() : time;
	}

	public static String getStackTraceString(Throwable e) {
		return Log.getStackTraceString(e);
	}
}
