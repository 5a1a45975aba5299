/*
 * Tells whether external storage is currently mounted for reading and writing.
 */
package com.telnonix.english.mba.util;

import android.os.Environment;

public class SDCard {
	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
