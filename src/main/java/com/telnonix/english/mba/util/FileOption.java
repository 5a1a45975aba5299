/*
 * Tells whether external storage is mounted; Instace builds a new object each call and ignores its
 * context.
 */
package com.telnonix.english.mba.util;

import android.content.Context;
import android.os.Environment;

/** Storage checks. */
public class FileOption {

	public static FileOption Instace(Context context) {
		return new FileOption();
	}

	public boolean isExistSDCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
