/*
 * Maps each settings switch to a fixed ConfigManager key. The switches are stored as booleans that
 * read false until set, and the vip level as an int that reads 0 until set.
 */
package com.telnonix.english.mba.setting;

import android.content.Context;

import com.telnonix.english.mba.manager.ConfigManager;

/**
 * The settings switches, stored through ConfigManager under the keys the screens read.
 */
public class SettingConfig {
	private final ConfigManager config;

	private SettingConfig(Context context) {
		// Each SettingConfig wraps a new ConfigManager, but every instance reads the same
		// preferences file, so a change shows at once through any instance.
		config = ConfigManager.Instance(context);
	}

	public static SettingConfig Instance(Context context) {
		return new SettingConfig(context);
	}

	public boolean isScreenLit() {
		return config.loadBoolean("keepScreenLit");
	}

	public void setScreenLit(boolean value) {
		config.putBoolean("keepScreenLit", value);
	}

	public boolean isPlaySingle() {
		return config.loadBoolean("keepPlaySingle");
	}

	public void setPlaySingle(boolean value) {
		config.putBoolean("keepPlaySingle", value);
	}

	public boolean isQuestionOn() {
		// The key is spelled questioOn, and renaming it would lose the values already stored under
		// it.
		return config.loadBoolean("questioOn");
	}

	public void setQuestion(boolean value) {
		config.putBoolean("questioOn", value);
	}

	public boolean isRightMode() {
		return config.loadBoolean("rightMode");
	}

	public void setRightMode(boolean value) {
		config.putBoolean("rightMode", value);
	}

	public boolean isBackgroundPlay() {
		return config.loadBoolean("backgroundPlay");
	}

	public void setBackgroundPlay(boolean value) {
		config.putBoolean("backgroundPlay", value);
	}

	public boolean isSyncho() {
		return config.loadBoolean("textSyns");
	}

	public void setSyncho(boolean value) {
		config.putBoolean("textSyns", value);
	}

	public boolean isAutoNextTitle() {
		return config.loadBoolean("autoNextTitle");
	}

	public void setAutoNextTitle(boolean value) {
		config.putBoolean("autoNextTitle", value);
	}

	/**
	 * Despite its name this returns the stored int, which is 0 when unset; AccountManager.loginOut
	 * writes 0 here.
	 */
	public int isVip() {
		return config.loadInt("isvip");
	}

	public void setVip(int value) {
		config.putInt("isvip", value);
	}
}
