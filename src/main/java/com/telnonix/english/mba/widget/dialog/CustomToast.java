package com.telnonix.english.mba.widget.dialog;

import android.content.Context;
import android.widget.Toast;

/** A toast shown for about the given number of milliseconds. */
public class CustomToast {
	public static void showToast(Context context, String text, int duration) {
		// Toast has only two lengths. Only durations above 2000 ms get LENGTH_LONG, so the 1000
		// and 2000 passed elsewhere both show short.
		Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId, int duration) {
		showToast(context, context.getString(resId), duration);
	}
}
