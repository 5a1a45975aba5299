package com.telnonix.english.mba;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
