/*
 * Exercises ExeProtocol.exe, which reports each request through a ProtocolResponse's finish or
 * error callback. The exe helper records those calls and always runs a fixed 200 rounds of 10 ms,
 * so a second or late callback would still show up in the count. Tests check banner parsing, that
 * values with reserved URL characters survive into query parameters, and that an unreachable
 * server or a reply that is not the expected data each give exactly one error.
 */
package com.telnonix.english.mba.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.telnonix.english.mba.frame.protocol.BaseHttpRequest;
import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.BaseJSONRequest;
import com.telnonix.english.mba.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ExeProtocolTest {

	@After
	public void tearDown() {
		// Each test sets the property itself; clearing it here keeps one test's value out of the
		// next.
		System.clearProperty("mba.server");
	}

	/** Runs the request through ExeProtocol; returns the callbacks made ("error" or the response). */
	private static ArrayList<Object> exe(BaseHttpRequest request) throws Exception {
		final ArrayList<Object> calls = new ArrayList<Object>();
		ExeProtocol.exe(request, new ProtocolResponse() {
			public void finish(BaseHttpResponse response) {
				calls.add(response);
			}

			public void error() {
				calls.add("error");
			}
		});
		for (int i = 0; i < 200; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return calls;
	}

	@Test
	public void bannersArriveThroughFinish() throws Exception {
		StubServer server = StubServer.start(0);
		System.setProperty("mba.server", server.url());
		ArrayList<Object> calls = exe(new BannerRequest());
		server.stop();
		assertEquals(1, calls.size());
		BannerResponse banners = (BannerResponse) calls.get(0);
		assertTrue(banners.listBanner.size() > 0);
		assertTrue(banners.listBanner.get(0).imgUrl.startsWith(server.url() + "/img/"));
	}

	@Test
	public void typedValuesArriveWhole() throws Exception {
		StubServer server = StubServer.start(0);
		System.setProperty("mba.server", server.url());
		ArrayList<Object> calls = exe(new LoginRequest(null, "+8613800000009", "02:00:00:00:00:00", "1234", null, null, false));
		server.stop();
		assertEquals("+8613800000009", ((LoginResponse) calls.get(0)).userInfo.phone_number);

		// These three requests are only built, not sent: each getAbsoluteURI is parsed back with
		// Uri, so ampersands, hashes, braces, quotes, spaces and Chinese text must be encoded to
		// come back out of getQueryParameter unchanged.
		Uri login = Uri.parse(new LoginRequest("http://api.studyhub.example/v2/api.studyhub?protocol=", "Tom Lee", "p&ss#1").getAbsoluteURI());
		assertEquals("p&ss#1", login.getQueryParameter("passwd"));
		Uri record = Uri.parse(new UploadTestRecordRequest("{\"title\":\"Reading & Writing\"}", "d1", "MBAEnglish").getAbsoluteURI());
		assertEquals("{\"title\":\"Reading & Writing\"}", record.getQueryParameter("jsonStr"));
		assertEquals("MBAEnglish", record.getQueryParameter("appName"));
		Uri mail = Uri.parse(new MailOpRequest("1", "小明", "Q&A 见", "", "2").getAbsoluteURI());
		assertEquals("Q&A 见", mail.getQueryParameter("comment"));
	}

	@Test
	public void noServerGivesOneError() throws Exception {
		// Nothing is expected to listen on port 1 of the loopback address, so the connection fails
		// and the error path runs.
		System.setProperty("mba.server", "http://127.0.0.1:1");
		ArrayList<Object> calls = exe(new AppRequest());
		assertEquals(1, calls.size());
		assertEquals("error", calls.get(0));
	}

	@Test
	public void malformedReplyGivesOneError() throws Exception {
		StubServer server = StubServer.start(0);
		final String image = server.url() + "/img/banner1.png";
		// No server setting is made here; the anonymous request's absolute URI points straight at
		// a PNG on the server, so a reply arrives but cannot become a LoginResponse.
		ArrayList<Object> calls = exe(new BaseJSONRequest() {
			{
				setAbsoluteURI(image);
			}

			protected void fillBody(JSONObject jsonObject) {
			}

			public BaseHttpResponse createResponse() {
				return new LoginResponse();
			}
		});
		server.stop();
		assertEquals(1, calls.size());
		assertEquals("error", calls.get(0));
	}
}
