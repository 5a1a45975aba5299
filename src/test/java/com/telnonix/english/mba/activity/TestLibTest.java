/*
 * Robolectric tests of TestLib, the paper library screen. They cover server banners and their
 * ZDBHelper cache, the group button, paper downloads through DownloadService, unpacking and
 * retries. setUp gives each test a new StubServer, points mba.server at it and marks external
 * storage as mounted so downloads can be written; tearDown stops the server. Robolectric does not
 * run started services by itself. start therefore discards the service intent from launch, and
 * runDownloads builds DownloadService from the next queued intent and runs one start command. A
 * row's state is read from the drawable behind ll_progess: download, download_waiting, download_go
 * or play_go.
 */
package com.telnonix.english.mba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.entity.Banner;
import com.telnonix.english.mba.manager.DataManager;
import com.telnonix.english.mba.providers.downloads.DownloadService;
import com.telnonix.english.mba.sqlite.ZDBHelper;
import com.telnonix.english.mba.stubserver.StubServer;
import com.telnonix.english.mba.widget.ViewFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TestLibTest {
	private Context app = RuntimeEnvironment.getApplication();
	private StubServer server;
	private ServiceController<DownloadService> service;
	private TestLib lib;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		System.setProperty("mba.server", server.url());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("mba.server");
	}

	private TestLib start() {
		lib = Robolectric.buildActivity(TestLib.class).setup().get();
		// Drops the service intent TestLib issues when created, so runDownloads sees only intents
		// caused by download requests.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		return lib;
	}

	/**
	 * Polls done up to 100 more times, each after a 50 ms sleep and one second of looper time,
	 * about 5 seconds of real time; the test fails if done never returns true.
	 */
	private void waitFor(Callable<Boolean> done) throws Exception {
		boolean ok = done.call();
		for (int i = 0; i < 100 && !ok; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			ok = done.call();
		}
		assertTrue(ok);
	}

	/* Runs the download service, as the system would, once the provider has asked for it. */
	private void runDownloads() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
				if (next != null) {
					// The service is created once and kept in the field, so a later request sends
					// another start command to the same instance instead of creating a second one.
					service = service == null ? Robolectric.buildService(DownloadService.class, next).create() : service;
					service.startCommand(0, 1);
				}
				return next != null;
			}
		});
	}

	private View row(int position) {
		ListView list = (ListView) lib.findViewById(R.id.test_list);
		return list.getAdapter().getView(position, null, list);
	}

	private int rowIcon(int position) {
		return shadowOf(row(position).findViewById(R.id.ll_progess).getBackground()).getCreatedFromResId();
	}

	private void tap(int position) {
		ListView list = (ListView) lib.findViewById(R.id.test_list);
		// The freshly built row is passed as the clicked view, with both position and id set to
		// position.
		list.performItemClick(row(position), position, position);
	}

	@Test
	public void papersAndServerBannersShowAndABannerOpensItsPage() throws Exception {
		start();
		assertEquals("2015年12月第1套", ((TextView) row(0).findViewById(R.id.tv_title)).getText().toString());
		assertEquals(R.drawable.download, rowIcon(0));

		final ViewFlow flow = (ViewFlow) lib.findViewById(R.id.viewflow);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The stub server supplies three banners, and the check below shows they were also
				// saved through ZDBHelper.
				return flow.getChildCount() == 3;
			}
		});
		assertEquals("MBA英语真题精讲", ((TextView) lib.findViewById(R.id.tv_indic_lable)).getText().toString());
		assertEquals(3, new ZDBHelper(app).getBanners().size());

		flow.getChildAt(0).performClick();
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AllApp.class.getName(), page.getComponent().getClassName());
		AllApp allApp = Robolectric.buildActivity(AllApp.class, page).setup().get();
		assertEquals("http://www.examprep.example/mba/lecture.html",
				shadowOf((WebView) allApp.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void cachedBannersStayWithoutServer() throws Exception {
		Banner cached = new Banner();
		cached.name = "缓存";
		// A cached banner with the server unreachable must stay the only page and stay in the
		// database, so a failed fetch neither adds banners nor clears the cache.
		new ZDBHelper(app).saveBanner(cached);
		System.setProperty("mba.server", "http://127.0.0.1:1");
		start();
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(1, ((ViewFlow) lib.findViewById(R.id.viewflow)).getChildCount());
		assertEquals("缓存", new ZDBHelper(app).getBanners().get(0).name);
	}

	@Test
	public void groupButtonOpensQQForTheGroupKey() {
		start().findViewById(R.id.btn_title_right).performClick();
		// With no activity for the mqqopensdkapi scheme the click starts nothing; once one is
		// registered, the click starts a view intent whose data ends with the group key.
		assertNull(shadowOf(lib).getNextStartedActivity());

		ComponentName qq = new ComponentName("com.tencent.mobileqq", "JumpActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("mqqopensdkapi");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, filter);
		lib.findViewById(R.id.btn_title_right).performClick();
		assertTrue(shadowOf(lib).getNextStartedActivity().getDataString().endsWith("mbaenglish"));
	}

	@Test
	public void tappedPaperDownloadsUnpacksAndOpens() throws Exception {
		start();
		tap(0);
		// This test sets no Wi-Fi connection, and the tap raises a dialog whose positive button
		// starts the download; the Wi-Fi tests below tap without one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.download_go, rowIcon(0));
		runDownloads();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowIcon(0) == R.drawable.play_go;
			}
		});
		// On completion a toast names the paper, the audio is unpacked into the paper folder and
		// the zip is deleted.
		assertEquals("2015121下载完成", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(DataManager.pathRoot + "/2015121/第1题.mp3").exists());
		assertFalse(new File(DataManager.pathRoot + "/2015121.zip").exists());

		// Once the paper has downloaded, a tap opens Test with the paper's year key instead of
		// downloading again.
		tap(0);
		Intent test = shadowOf(lib).getNextStartedActivity();
		assertEquals(com.telnonix.english.mba.activity.Test.class.getName(), test.getComponent().getClassName());
		assertEquals("2015121", test.getStringExtra("year"));
	}

	private void wifi() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void secondTapQueuesAndBothShippedPapersDownload() throws Exception {
		wifi();
		start();
		tap(0);
		tap(1);
		// A tap while another download runs queues it and shows the waiting icon; two runDownloads
		// calls serve the two requests in turn.
		assertEquals(R.drawable.download_waiting, rowIcon(1));
		runDownloads();
		runDownloads();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowIcon(1) == R.drawable.play_go;
			}
		});
		assertEquals(R.drawable.play_go, rowIcon(0));
		assertTrue(new File(DataManager.pathRoot + "/2014121/第4题.mp3").exists());
	}

	@Test
	public void failedDownloadShowsDownloadAgainStopsItsPollAndATapRetries() throws Exception {
		wifi();
		// Port 1 refuses connections, so the download fails. The row must return to the download
		// icon, isDownloading must clear and handler must hold no message of what 0. After the
		// real server is restored, a tap retries.
		System.setProperty("mba.server", "http://127.0.0.1:1");
		start();
		tap(1);
		runDownloads();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowIcon(1) == R.drawable.download && !lib.isDownloading;
			}
		});
		ShadowLooper.idleMainLooper();
		assertFalse(lib.handler.hasMessages(0));

		System.setProperty("mba.server", server.url());
		tap(1);
		runDownloads();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowIcon(1) == R.drawable.play_go;
			}
		});
	}

	@Test
	public void aCorruptArchiveFreesTheDownloadSoTheNextTapStarts() throws Exception {
		wifi();
		start();
		tap(0);
		// Replaces the archive the download would produce with bytes that are not a zip and sends
		// the completion broadcast with title and description set to 2015121. The failed unpack
		// must clear isDownloading, so the tap on row 1 starts at once (download_go) rather than
		// waiting.
		java.io.FileOutputStream archive = new java.io.FileOutputStream(DataManager.pathRoot + "/2015121.zip");
		archive.write("not a zip".getBytes());
		archive.close();
		app.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_COMPLETE").putExtra("title", "2015121").putExtra("description", "2015121"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !lib.isDownloading;
			}
		});
		tap(1);
		assertEquals(R.drawable.download_go, rowIcon(1));
	}
}
