package com.telnonix.english.mba.activity;

import android.app.Application;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.manager.ConfigManager;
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
		// getInstance returns null until this line has run.
		instance = this;
		imageCache = new ImageCache();
		// Keys the screens read and nothing else sets get their shipped values on the first start.
		ConfigManager config = ConfigManager.Instance(this);
		// A non-empty stored value is kept, and only an empty one is replaced by the resource
		// string.
		if (config.loadString("audiourl").equals("")) {
			config.putString("audiourl", getString(R.string.audio_url));
		}
		if (config.loadString("qun").equals("")) {
			config.putString("qun", getString(R.string.qq_qun));
		}
	}

	public static SpeakingApplication getInstance() {
		return instance;
	}

	public ImageCache getImageCache() {
		return imageCache;
	}
}
