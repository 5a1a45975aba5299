/*
 * Checks CrashHandler with no active network: an uncaught exception must be passed on to the
 * default handler that was in place before it, and also kept in the LogCache pending log.
 */
package com.testin.agent.crash;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.testin.agent.data.LogCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void crashOfflineIsKeptAndPassedOn() {
		Application app = RuntimeEnvironment.getApplication();
		// A null active network makes the device look offline, so the report is expected to be
		// cached instead of sent.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		final Throwable[] passed = new Throwable[1];
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				passed[0] = e;
			}
		});
		try {
			RuntimeException crash = new RuntimeException("boom in practice");
			CrashHandler.getInstance(app).uncaughtException(Thread.currentThread(), crash);
			assertSame(crash, passed[0]);
			assertTrue(new LogCache(app).getPendingLog().toJson().toString().contains("boom in practice"));
		} finally {
			// Restores the JVM-wide default handler so the replacement does not outlive this test.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
