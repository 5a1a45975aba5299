package com.telnonix.english.mba.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.widget.ProgressBar;

import com.telnonix.english.mba.entity.DownTest;
import com.telnonix.english.mba.listener.OnDownloadStateListener;
import com.telnonix.english.mba.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FilesDownProcessBarTest {

	@Test
	public void packFilesDownloadWithProgress() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StubServer server = StubServer.start(0);
		System.setProperty("mba.server", server.url());
		try {
			Application app = RuntimeEnvironment.getApplication();
			final ArrayList<DownTest> pack = new ArrayList<DownTest>();
			for (String sound : new String[] { "TPO1_L1", "TPO1_L2" }) {
				DownTest test = new DownTest();
				test.packName = "TPO1";
				test.sound = sound;
				pack.add(test);
			}
			final ArrayList<String> states = new ArrayList<String>();
			ProgressBar bar = new ProgressBar(app, null, android.R.attr.progressBarStyleHorizontal);
			new FilesDownProcessBar(app, bar, new OnDownloadStateListener() {
				public ArrayList<DownTest> onPreparedListener() {
					return pack;
				}

				public boolean isPausedListener() {
					return false;
				}

				public void onPausedListener(int progress) {
					states.add("paused " + progress);
				}

				public void onFinishedListener(int progress) {
					states.add("finished " + progress);
				}

				public void onErrorListener(String msg, int progress) {
					states.add("error " + msg);
				}

				public void onStartListener(int progress) {
					states.add("start " + progress);
				}
			});
			for (int i = 0; i < 500 && !states.toString().contains("finished"); i++) {
				Thread.sleep(10);
				ShadowLooper.idleMainLooper();
			}
			assertEquals("[start 0, start 50, finished 100]", states.toString());
			assertTrue(new File(Constant.APP_DATA_PATH + "audio/TPO1/TPO1_L2.mp3").isFile());
		} finally {
			System.clearProperty("mba.server");
			server.stop();
		}
	}
}
