package com.telnonix.english.mba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.manager.AccountManager;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		System.setProperty("mba.server", server.url());
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("mba.server");
	}

	/** Lets the request's worker thread answer and its callback run on the main looper. */
	private static void waitForToast() throws Exception {
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static UserLoginActivity login(String phone, String code) throws Exception {
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText(phone);
		((EditText) login.findViewById(R.id.et_password)).setText(code);
		login.findViewById(R.id.btn_login).performClick();
		waitForToast();
		return login;
	}

	@Test
	public void loginWithACheckCodeStoresTheUserAndLogoutClearsIt() throws Exception {
		UserLoginActivity login = login("13800000000", "1234");
		AccountManager account = AccountManager.Instace(login);
		assertTrue(account.checkUserLogin());
		assertFalse(account.userId.equals("0"));
		assertTrue(login.isFinishing());
		account.loginOut();
		assertFalse(AccountManager.Instace(login).checkUserLogin());
		assertEquals("0", AccountManager.Instace(login).userId);
	}

	@Test
	public void emptyCheckCodeShowsTheErrorAndKeepsTheScreen() throws Exception {
		UserLoginActivity login = login("13800000000", "");
		assertEquals("wrong check code or token", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(AccountManager.Instace(login).checkUserLogin());
	}

}
