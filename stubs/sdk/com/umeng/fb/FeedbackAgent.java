package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.UserInfo;

/**
 * Stand-in for the umeng feedback SDK (a hosted feedback service). It keeps the user info and
 * welcome text it is given, for the whole process as the service would, and counts the opens of
 * its feedback screen, which the service itself provides.
 */
public class FeedbackAgent {
	public static UserInfo storedUserInfo;
	public static String welcomeInfo;
	public static int feedbackOpened;
	public static int userInfoUpdates;

	public FeedbackAgent(Context context) {
	}

	/**
	 * Does nothing, unlike umeng, which syncs replies with its server.
	 */
	public void sync() {
	}

	public void openAudioFeedback() {
	}

	public UserInfo getUserInfo() {
		return storedUserInfo;
	}

	public void setUserInfo(UserInfo info) {
		storedUserInfo = info;
	}

	public boolean updateUserInfo() {
		userInfoUpdates++;
		return storedUserInfo != null;
	}

	public void setWelcomeInfo(String info) {
		welcomeInfo = info;
	}

	public void startFeedbackActivity() {
		feedbackOpened++;
	}
}
