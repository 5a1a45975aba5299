package com.telnonix.english.mba.util;

public class ThreadManageUtil {
	/** Runs the work on a new background thread. */
	public static void sendRequest(final ThreadObject object) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				object.handleOperation();
			}
		}).start();
	}
}
