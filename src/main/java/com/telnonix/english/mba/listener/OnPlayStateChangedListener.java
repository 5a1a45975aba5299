package com.telnonix.english.mba.listener;

/**
 * What a Player reports: the played and total time, and each change of its state.
 */
public interface OnPlayStateChangedListener {
	/**
	 * Both times arrive already formatted as text, not as numbers.
	 */
	void setPlayTime(String playTime, String playDuration);

	void playSuccess();

	void playStop();

	void playResume();

	void playPause();

	void playFaild();

	void playCompletion();
}
