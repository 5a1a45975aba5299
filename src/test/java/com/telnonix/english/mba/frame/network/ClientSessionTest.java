/*
 * Runs ClientSession requests end to end against a StubServer on a free port, whose URL goes into
 * the "mba.server" property before each test and is removed after. The send helper turns the
 * asynchronous receiver callback into a blocking call by polling and idling the Robolectric main
 * looper. The tests cover login, profile update and login again; a word book insert read back by
 * sync; and which URLs toServerUrl rewrites.
 */
package com.telnonix.english.mba.frame.network;

import static org.junit.Assert.assertEquals;

import com.telnonix.english.mba.frame.protocol.BaseHttpRequest;
import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.protocol.LoginRequest;
import com.telnonix.english.mba.protocol.LoginResponse;
import com.telnonix.english.mba.protocol.RegistRequest;
import com.telnonix.english.mba.protocol.RegistResponse;
import com.telnonix.english.mba.protocol.SyncWordRequest;
import com.telnonix.english.mba.protocol.SyncWordResponse;
import com.telnonix.english.mba.protocol.WordUpdateRequest;
import com.telnonix.english.mba.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ClientSessionTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 asks for any free port, so the address is only known from url().
		server = StubServer.start(0);
		System.setProperty("mba.server", server.url());
	}

	@After
	public void tearDown() {
		// Cleared before stopping so no later test sees this server's address.
		System.clearProperty("mba.server");
		server.stop();
	}

	/** Sends the request through ClientSession and returns its parsed response. */
	public static BaseHttpResponse send(BaseHttpRequest request) throws InterruptedException {
		// A one-element array lets the anonymous receiver write into a final local.
		final BaseHttpResponse[] got = new BaseHttpResponse[1];
		ClientSession.Instace().asynGetResponse(request, new IResponseReceiver() {
			@Override
			public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
				got[0] = response;
			}
		}, null, null);
		// At most 500 rounds of 10 ms; idling the main looper each round lets a callback posted
		// there run. On timeout null is returned and the callers' field reads then fail.
		for (int i = 0; i < 500 && got[0] == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return got[0];
	}

	@Test
	public void loginAndProfileRoundTrip() throws Exception {
		LoginResponse login = (LoginResponse) send(new LoginRequest(null, "13800000001", "02:00:00:00:00:00", "5678", null, null, false));
		assertEquals("200", login.result);
		assertEquals("13800000001", login.userInfo.phone_number);
		assertEquals("0", login.userInfo.is_vip);

		RegistResponse regist = (RegistResponse) send(new RegistRequest("13800000001", "张 三", "北京大学", "2016", "工商管理", "zs@mail.example", ""));
		assertEquals("200", regist.result);
		assertEquals("张 三", regist.userInfo.username);

		// The second login sends the first response's token and true as its last argument; the
		// school and major sent by RegistRequest must come back.
		LoginResponse again = (LoginResponse) send(new LoginRequest(null, "13800000001", "02:00:00:00:00:00", login.userInfo.token, null, null, true));
		assertEquals(login.userInfo.user_id, again.userInfo.user_id);
		assertEquals("北京大学", again.userInfo.school);
		assertEquals("工商管理", again.userInfo.major);
	}

	@Test
	public void wordWithSpacesAndChineseReachesTheWordBook() throws Exception {
		LoginResponse login = (LoginResponse) send(new LoginRequest(null, "13800000002", "", "1", null, null, false));
		send(new WordUpdateRequest("13800000002", login.userInfo.token, "take off 起飞", WordUpdateRequest.MODE_INSERT));
		SyncWordResponse words = (SyncWordResponse) send(new SyncWordRequest(login.userInfo.user_id));
		assertEquals(1, words.wordList.size());
		assertEquals("take off 起飞", words.wordList.get(0).Word);
		assertEquals(login.userInfo.user_id, words.wordList.get(0).userId);
	}

	@Test
	public void serverSettingRedirectsOnlyTheNamedHosts() {
		// Only the named host is rewritten to the server setting, keeping the path and the query
		// with its space; other hosts pass unchanged, as does the last URL once the property is
		// cleared.
		assertEquals(server.url() + "/solr/newwords/select?q=a b", ClientSession.toServerUrl("http://203.0.113.10:8983/solr/newwords/select?q=a b"));
		assertEquals("http://other.example/x", ClientSession.toServerUrl("http://other.example/x"));
		System.clearProperty("mba.server");
		assertEquals("http://www.examprep.example/user/login", ClientSession.toServerUrl("http://www.examprep.example/user/login"));
	}
}
