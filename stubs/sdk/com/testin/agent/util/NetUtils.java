package com.testin.agent.util;

import android.content.Context;

import com.telnonix.english.mba.util.CheckNetWork;

/** Stand-in for the testin crash SDK's network helpers: the connection state and its report URLs. */
public class NetUtils {
	public static final String SERVER = "http://cpi.testin.example";

	public static boolean isNetworkAvailable(Context context) {
		return CheckNetWork.isNetworkAvailable(context);
	}

	public static String buildUrl(String path) {
		return SERVER + path;
	}
}
