/*
 * Lets a downloader ask which tests to fetch and whether it is paused, and report start, pause,
 * finish or error with a progress value.
 */
package com.telnonix.english.mba.listener;

import com.telnonix.english.mba.entity.DownTest;

import java.util.ArrayList;

public interface OnDownloadStateListener {
	public ArrayList<DownTest> onPreparedListener();

	public boolean isPausedListener();

	public void onPausedListener(int progress);

	public void onFinishedListener(int progress);

	public void onErrorListener(String msg, int progress);

	public void onStartListener(int progress);
}
