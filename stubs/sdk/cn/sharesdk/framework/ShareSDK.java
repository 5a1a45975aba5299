package cn.sharesdk.framework;

import android.content.Context;

/** Stand-in for the ShareSDK social sharing service: it keeps the app key it was set up with. */
public class ShareSDK {
	public static String appKey;

	public static void initSDK(Context context, String key) {
		appKey = key;
	}
}
