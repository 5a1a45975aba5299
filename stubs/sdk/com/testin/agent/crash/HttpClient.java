package com.testin.agent.crash;

import com.telnonix.english.mba.frame.network.ClientSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the testin crash SDK's HTTP client: posts a report body (to testin's host, which the
 * app's server setting leaves as it is) with its kind and number as headers, and returns the
 * answer's text.
 */
class HttpClient {
	static String post(String url, String body, String tag, int number) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(ClientSession.toServerUrl(url)).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		conn.setRequestProperty("X-Report", tag + ";" + number);
		OutputStream out = conn.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			text.write(buffer, 0, n);
		}
		in.close();
		return text.toString("UTF-8");
	}
}
