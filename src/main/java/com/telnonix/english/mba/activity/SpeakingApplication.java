package com.telnonix.english.mba.activity;

import android.app.Application;

import com.telnonix.english.mba.widget.ImageCache;

/** The application: it holds the image cache that the remote image views share. */
public class SpeakingApplication extends Application {
	public static final String NEWTYPE_INFO_KEY = "newtype_info";
	public static final String DUITANG_INFO_KEY = "duitang_info";
	private static SpeakingApplication instance;
	private ImageCache imageCache;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		imageCache = new ImageCache();
	}

	public static SpeakingApplication getInstance() {
		return instance;
	}

	public ImageCache getImageCache() {
		return imageCache;
	}
}
