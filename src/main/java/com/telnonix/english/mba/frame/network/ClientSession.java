/*
 * Runs each request on a new thread. It builds the request's response object, fetches the request
 * URL with HTTP GET and lets the response parse the body. The result or an ErrorResponse is then
 * posted to the main thread. Each call returns a rising cookie at once, which the callbacks repeat
 * so callers can match replies to requests. toServerUrl can send URLs on the hosts it matches to a
 * server named by a system property.
 */
package com.telnonix.english.mba.frame.network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.telnonix.english.mba.frame.protocol.BaseHttpRequest;
import com.telnonix.english.mba.frame.protocol.BaseHttpResponse;
import com.telnonix.english.mba.frame.protocol.ErrorResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络会话: 在工作线程上发送请求, 解析应答, 在主线程回调
 */
public class ClientSession {

	private static ClientSession instance;
	private static final Pattern HOSTS = Pattern.compile("^https?://(www\\.examprep\\.example|(apps|api|voa)\\.studyhub\\.example|records\\.example|static(vip)?\\.audio-cdn\\.example|203\\.0\\.113\\.10)(:\\d+)?");
	/**
	 * Incremented under the instance lock in asynGetResponse, so each call gets a distinct value,
	 * starting at 1.
	 */
	private int cookie = 0;

	public static synchronized ClientSession Instace() {
		if (instance == null) {
			instance = new ClientSession();
		}
		return instance;
	}

	/**
	 * The URL to open: with the system property mba.server set (e.g. http://127.0.0.1:8390), a
	 * URL on a host the app names goes to that base, path and query kept; else it is unchanged.
	 */
	public static String toServerUrl(String url) {
		String server = System.getProperty("mba.server");
		if (server != null && url != null) {
			Matcher m = HOSTS.matcher(url);
			if (m.find()) {
				// The pattern is anchored at the start, so only scheme, host and optional port are
				// swapped. For example, a matched URL ending in ":8080/a?b=1" with server base S
				// becomes S + "/a?b=1".
				url = server + url.substring(m.end());
			}
		}
		return url;
	}

	public synchronized int asynGetResponse(final BaseHttpRequest request, final IResponseReceiver receiver,
			final IErrorReceiver errorReceiver, final INetStateReceiver netStateReceiver) {
		final int rspCookie = ++cookie;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try {
					final BaseHttpResponse response = request.createResponse();
					// A parse that returns false becomes an exception, so it takes the same error
					// path as a network failure.
					if (!response.parse(get(toServerUrl(request.getAbsoluteURI())))) {
						throw new IOException("bad reply");
					}
					handler.post(new Runnable() {
						public void run() {
							if (receiver != null) {
								receiver.onResponse(response, request, rspCookie);
							}
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						public void run() {
							ErrorResponse errorInfo = new ErrorResponse(e.toString());
							if (errorReceiver != null) {
								errorReceiver.onError(errorInfo, request, rspCookie);
							}
							if (netStateReceiver != null) {
								netStateReceiver.onNetError(request, rspCookie, errorInfo);
							}
						}
					});
				}
			}
		}.start();
		return rspCookie;
	}

	/**
	 * Characters illegal in a URL (spaces, Chinese text, JSON) are sent percent-encoded as UTF-8.
	 */
	private static String get(String url) throws IOException {
		// Uri.encode keeps the listed reserved characters and '%', so the URL's structure and any
		// existing escapes stay; other characters are percent-encoded.
		HttpURLConnection connection = (HttpURLConnection) new URL(Uri.encode(url, ":/?#[]@!$&'()*+,;=%")).openConnection();
		// 15 s to connect and 30 s to read; exceeding either throws, which ends in the error
		// callbacks.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		try {
			// Any final status other than 200 is turned into an error.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// The whole body is buffered in memory and decoded as UTF-8, whatever charset the
			// server names.
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
