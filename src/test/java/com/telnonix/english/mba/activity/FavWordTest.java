/*
 * Robolectric tests of the word-book screen FavWord, run against a local StubServer. The app finds
 * that server through the mba.server system property, and tearDown clears the property and stops
 * the server so no later test reaches it. login sends a LoginRequest through ExeProtocol and pumps
 * the main looper with idle until the callback has fired. It then stores the phone, user id and
 * token in ConfigManager. The word test inserts a word on the server, opens the screen and checks
 * that sync lists it and that edit mode deletes it.
 */
package com.telnonix.english.mba.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.mba.R;
import com.telnonix.english.mba.frame.network.ClientSession;
import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.manager.ConfigManager;
import com.telnonix.english.mba.protocol.ExeProtocol;
import com.telnonix.english.mba.protocol.LoginRequest;
import com.telnonix.english.mba.protocol.LoginResponse;
import com.telnonix.english.mba.protocol.ProtocolResponse;
import com.telnonix.english.mba.protocol.WordUpdateRequest;
import com.telnonix.english.mba.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FavWordTest {
	private StubServer server;

	@After
	public void tearDown() {
		System.clearProperty("mba.server");
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Runs 100 rounds of a 10 ms sleep followed by a main-looper drain, about a second in all, so
	 * replies from network threads can post and their callbacks run; a slower reply would leave
	 * the asserts seeing old state.
	 */
	static void idle() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Logs phone in at the stub server and keeps the user as the login screen does. */
	static String login(String phone) throws InterruptedException {
		// A one-element array lets the anonymous callback hand the response back; if error() is
		// called instead, got[0] stays null and the reads below throw, failing the test.
		final LoginResponse[] got = new LoginResponse[1];
		ExeProtocol.exe(new LoginRequest("", phone, "", "1234", "", "", false), new ProtocolResponse() {
			public void finish(BaseHttpResponse response) {
				got[0] = (LoginResponse) response;
			}

			public void error() {
			}
		});
		idle();
		ConfigManager config = ConfigManager.Instance(RuntimeEnvironment.getApplication());
		config.putString("phone", phone);
		config.putString("userId", got[0].userInfo.user_id);
		config.putString("token", got[0].userInfo.token);
		return got[0].userInfo.token;
	}

	@Test
	public void syncListsTheUsersWordsAndEditDeletesOne() throws Exception {
		server = StubServer.start(0);
		System.setProperty("mba.server", server.url());
		// The second login overwrites the stored phone, user id and token, so the screen works for
		// the second phone's user.
		login("13900000001");
		String token = login("13900000002");
		// The insert goes straight through ClientSession with null callbacks, so the idle below is
		// the only wait for it to reach the server.
		ClientSession.Instace().asynGetResponse(new WordUpdateRequest("13900000002", token, "budget", WordUpdateRequest.MODE_INSERT), null, null, null);
		idle();
		FavWord favWord = Robolectric.buildActivity(FavWord.class).setup().get();
		idle();
		ListView list = (ListView) favWord.findViewById(R.id.fav_word_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("budget", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.fav_word_in_word_key)).getText().toString());

		// After edit mode is switched on, the row is built again so that it carries that mode and
		// its delete control.
		favWord.findViewById(R.id.fav_word_edit).performClick();
		list.getAdapter().getView(0, null, list).findViewById(R.id.fav_word_in_isDelete).performClick();
		idle();
		assertEquals(0, list.getAdapter().getCount());
		// The list is still empty after a sync, so the delete reached the server and not only the
		// local list.
		favWord.findViewById(R.id.fav_word_synchro).performClick();
		idle();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void syncAsksForLoginWhenLoggedOut() {
		// No login is stored in this test, so the sync button starts the login screen instead of
		// syncing.
		FavWord favWord = Robolectric.buildActivity(FavWord.class).setup().get();
		favWord.findViewById(R.id.fav_word_synchro).performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(favWord).getNextStartedActivity().getComponent().getClassName());
	}
}
