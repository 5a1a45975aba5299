/*
 * Tests FilesDownProcessBar, which takes a pack of DownTest entries from its listener, fetches
 * each sound from the server in the "mba.server" property and reports start, finished, error and
 * paused states. The download helper records each listener call as text and pumps the main looper
 * until a chosen state appears; one test expects a complete download, the other errors for a cut
 * reply and for an unreachable server.
 */
package com.telnonix.english.mba.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FilesDownProcessBarTest {

	/** Downloads pack TPO1's sounds from the server; returns the listener's calls once one has until. */
	private static ArrayList<String> download(String server, String until, String... sounds) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		System.setProperty("mba.server", server);
		try {
			Application app = RuntimeEnvironment.getApplication();
			final ArrayList<DownTest> pack = new ArrayList<DownTest>();
			for (String sound : sounds) {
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
			// Stops once the list's text contains until, or after 500 rounds of 10 ms; the states
			// seen so far are returned either way.
			for (int i = 0; i < 500 && !states.toString().contains(until); i++) {
				Thread.sleep(10);
				ShadowLooper.idleMainLooper();
			}
			return states;
		} finally {
			System.clearProperty("mba.server");
		}
	}

	@Test
	public void packFilesDownloadWithProgress() throws Exception {
		StubServer server = StubServer.start(0);
		try {
			// Two sounds give start at 0 and at 50, then finished at 100; the second sound must
			// then be saved as an mp3 under audio/TPO1 in the app data path.
			assertEquals("[start 0, start 50, finished 100]", download(server.url(), "finished", "TPO1_L1", "TPO1_L2").toString());
			assertTrue(new File(Constant.APP_DATA_PATH + "audio/TPO1/TPO1_L2.mp3").isFile());
		} finally {
			server.stop();
		}
	}

	@Test
	public void cutOrFailedDownloadsReportAnError() throws Exception {
		// A one-shot raw socket server: it reads request lines up to the blank line ending the
		// headers, then announces 1000 bytes of body but sends 9 and closes.
		final ServerSocket socket = new ServerSocket(0);
		new Thread() {
			public void run() {
				try {
					Socket client = socket.accept();
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
					while (!in.readLine().isEmpty()) {
					}
					client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\nonly part".getBytes());
					client.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
		String cut = download("http://127.0.0.1:" + socket.getLocalPort(), "error", "TPO1_C1").toString();
		socket.close();
		assertEquals("[start 0, error 数据下载出错，请重试]", cut);
		// A cut download must report one error and leave no file behind in the pack's audio
		// folder.
		assertFalse(new File(Constant.APP_DATA_PATH + "audio/TPO1/TPO1_C1.mp3").exists());
		// With nothing listening on port 1 the expected order is a different error message first,
		// then a pause at progress 0.
		assertEquals("[error 网络不可用，请检查网络设置, paused 0]", download("http://127.0.0.1:1", "paused", "TPO1_C2").toString());
	}
}
