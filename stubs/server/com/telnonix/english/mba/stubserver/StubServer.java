/*
 * Serves the app's HTTP requests from one synchronized handler: handle decodes the query string
 * into a map, picks a builder by path (and by the protocol parameter on /v2/api.studyhub), and
 * sends its bytes as 200, a null result as 404 and any thrown exception as 500 with no body. Users
 * live in memory, keyed by phone number, and are created with blank fields by the first login with
 * a check code or the first profile update that names the phone. The word list that addWord writes
 * is the one selectWords searches, so a word is found only after an add in the same run. Banner,
 * app and blog files are read from disk again on every request, so edits to them apply without a
 * restart.
 */
package com.telnonix.english.mba.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stub server: a small stand-in for the app's servers, for tests and the start command
 * (JDK com.sun.net.httpserver). It answers the requests of the app's request classes from the
 * data in stubs/server/data/ and what earlier requests stored:
 * sign-in (/user/login: a phone with any non-empty check code, or the token it was given),
 * profile update (/user/setUserInfo), the word book (Solr-style /solr/CORE/select and
 * /wordsbook/solr_add_newwords.php), banners, recommended apps and blog pages (/v2/api.studyhub,
 * parameter protocol), their images (/img/FILE), pack sounds (/sounds/...) and paper archives (any path ending in CODE.zip,
 * zipped from data/papers/CODE/ with entries under CODE/).
 * Users get ids counting up from 51001; none is VIP unless a test calls setVip.
 * Run alone from the project root: StubServer [port].
 */
public class StubServer implements HttpHandler {

	private static final String USER_FIELDS = "user_id phone_number email passwd username token nickname avatar ctime lastlogin check_code major grade school mac_address user_agent score type source userfrom is_vip is_valid end_time";
	private final HttpServer server;
	private final File data = new File("stubs/server/data");
	private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	private final List<JSONObject> words = new ArrayList<JSONObject>();
	private int nextUserId = 51001;

	private StubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Stub server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8390).url());
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Makes a known user VIP until endTime (a purchase, which only a test's own call makes). */
	public synchronized void setVip(String phone, String endTime) throws Exception {
		users.get(phone).put("is_vip", "1").put("end_time", endTime);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String type = "application/json; charset=utf-8";
		byte[] body = null;
		try {
			Map<String, String> q = new HashMap<String, String>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				int i = pair.indexOf('=');
				q.put(i < 0 ? pair : pair.substring(0, i), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
			String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
			if (path.equals("/user/login")) {
				body = login(q);
			} else if (path.equals("/user/setUserInfo")) {
				body = setUserInfo(q);
			} else if (path.matches("/solr/[^/]+/select")) {
				body = selectWords(q);
			} else if (path.equals("/wordsbook/solr_add_newwords.php")) {
				type = "text/xml; charset=utf-8";
				body = addWord(q);
			} else if (path.equals("/v2/api.studyhub") && "bannerList".equals(q.get("protocol"))) {
				body = list("banners.json", "imgurl", host);
			} else if (path.equals("/v2/api.studyhub") && "appList".equals(q.get("protocol"))) {
				body = list("apps.json", "icon", host);
			} else if (path.equals("/v2/api.studyhub") && "blogList".equals(q.get("protocol"))) {
				body = blogs(q);
			} else if ((path.startsWith("/img/") || path.startsWith("/sounds/")) && new File(data, path).isFile()) {
				type = path.startsWith("/img/") ? "image/png" : "audio/mpeg";
				body = Files.readAllBytes(new File(data, path).toPath());
			} else if (path.endsWith(".zip")) {
				type = "application/zip";
				body = zip(path.substring(path.lastIndexOf('/') + 1, path.length() - 4));
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
			return;
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
		}
		exchange.close();
	}

	private static byte[] reply(String code, String key, Object value) throws Exception {
		return new JSONObject().put("result_code", code).put(key, value).toString().getBytes("UTF-8");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private JSONObject user(String phone) throws Exception {
		JSONObject user = users.get(phone);
		if (user == null) {
			user = new JSONObject();
			for (String field : USER_FIELDS.split(" ")) {
				user.put(field, "");
			}
			user.put("user_id", String.valueOf(nextUserId++)).put("phone_number", phone).put("token", UUID.randomUUID().toString())
					.put("ctime", now()).put("is_vip", "0").put("is_valid", "1").put("userfrom", "mba").put("type", "app");
			users.put(phone, user);
		}
		return user;
	}

	private byte[] login(Map<String, String> q) throws Exception {
		String phone = q.get("cellphone");
		String code = q.get("check_code");
		String token = q.get("token");
		if (phone == null || phone.equals("")) {
			return reply("201", "errors", "cellphone missing");
		}
		if (code != null && !code.equals("")) {
			user(phone).put("check_code", code);
		} else if (token == null || !users.containsKey(phone) || !token.equals(users.get(phone).getString("token"))) {
			return reply("202", "errors", "wrong check code or token");
		}
		JSONObject user = user(phone).put("lastlogin", now());
		if (q.containsKey("mac_address")) {
			user.put("mac_address", q.get("mac_address"));
		}
		return reply("200", "info", user);
	}

	private byte[] setUserInfo(Map<String, String> q) throws Exception {
		String phone = q.get("cellphone");
		if (phone == null || phone.equals("")) {
			return reply("1", "errors", "cellphone missing");
		}
		String name = q.get("username");
		for (JSONObject other : users.values()) {
			if (name != null && name.equals(other.getString("username")) && !phone.equals(other.getString("phone_number"))) {
				return reply("2", "errors", "username exists");
			}
		}
		JSONObject user = user(phone);
		for (String field : new String[] { "username", "school", "grade", "major", "email" }) {
			if (q.containsKey(field)) {
				user.put(field, q.get(field));
			}
		}
		if (q.containsKey("img")) {
			user.put("avatar", q.get("img"));
		}
		return reply("200", "info", user);
	}

	/** Solr-style select: q is "field:value AND field:value", paged by start and rows. */
	private byte[] selectWords(Map<String, String> q) throws Exception {
		JSONArray found = new JSONArray();
		for (JSONObject doc : words) {
			boolean match = true;
			// Only exact field:value terms joined by AND are matched, each compared as a trimmed
			// string against the stored field; Solr itself parses a full query language with OR,
			// ranges and wildcards, none of which this select understands.
			for (String term : q.get("q").split(" AND ")) {
				int i = term.indexOf(':');
				match &= doc.optString(term.substring(0, i).trim()).equals(term.substring(i + 1).trim());
			}
			if (match) {
				found.put(doc);
			}
		}
		int start = q.containsKey("start") ? Integer.parseInt(q.get("start")) : 0;
		int rows = q.containsKey("rows") ? Integer.parseInt(q.get("rows")) : 10;
		JSONArray docs = new JSONArray();
		for (int i = start; i < found.length() && i < start + rows; i++) {
			docs.put(found.get(i));
		}
		JSONObject response = new JSONObject().put("numFound", found.length()).put("start", start).put("docs", docs);
		return new JSONObject().put("responseHeader", new JSONObject().put("status", 0)).put("response", response).toString().getBytes("UTF-8");
	}

	/**
	 * Adds a word to (action Add) or drops it from (action Delete) the book of the user whose
	 * cellphone and token match: result 1, 2 when an added word is there already, else 0.
	 */
	private byte[] addWord(Map<String, String> q) throws Exception {
		JSONObject user = users.get(q.get("cellphone"));
		String word = q.get("word");
		int result = 0;
		if (user != null && user.getString("token").equals(q.get("token")) && ("Add".equals(q.get("action")) || "Delete".equals(q.get("action"))) && word != null && !word.equals("")) {
			JSONObject doc = new JSONObject().put("memberid", user.getString("user_id")).put("wordname", word)
					.put("appname", q.get("userfrom")).put("testpart", q.get("testpart"));
			JSONObject known = null;
			for (JSONObject other : words) {
				known = other.toString().equals(doc.toString()) ? other : known;
			}
			if ("Delete".equals(q.get("action"))) {
				words.remove(known);
			} else if (known == null) {
				words.add(doc);
			}
			result = known == null || "Delete".equals(q.get("action")) ? 1 : 2;
		}
		String xml = "<response><result>" + result + "</result><word>" + (word == null ? "" : word.replace("&", "&amp;").replace("<", "&lt;")) + "</word></response>";
		return xml.getBytes("UTF-8");
	}

	private JSONArray read(String name) throws Exception {
		return new JSONArray(new String(Files.readAllBytes(new File(data, name).toPath()), "UTF-8"));
	}

	/** The items of a data file; the image field names a file under data/img/. */
	private byte[] list(String name, String imageField, String host) throws Exception {
		JSONArray items = read(name);
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			item.put(imageField, host + "/img/" + item.getString(imageField));
		}
		return reply("200", "info", items);
	}

	/** A page (pageNumber from 1, pageCounts long) of uid's posts, newest (highest blogid) first. */
	private byte[] blogs(Map<String, String> q) throws Exception {
		JSONArray all = read("blogs.json");
		List<JSONObject> posts = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("uid").equals(q.get("uid"))) {
				posts.add(all.getJSONObject(i));
			}
		}
		Collections.sort(posts, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Integer.parseInt(b.optString("blogid")) - Integer.parseInt(a.optString("blogid"));
			}
		});
		int size = Integer.parseInt(q.get("pageCounts"));
		JSONArray page = new JSONArray();
		for (int i = (Integer.parseInt(q.get("pageNumber")) - 1) * size; i >= 0 && i < posts.size() && page.length() < size; i++) {
			page.put(posts.get(i));
		}
		return new JSONObject().put("result", "251").put("data", page).toString().getBytes("UTF-8");
	}

	/** data/papers/CODE/ zipped, entries under CODE/; null (404) when there is no such paper. */
	private byte[] zip(String code) throws IOException {
		File[] files = new File(data, "papers/" + code).listFiles();
		if (files == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (File file : files) {
			if (file.isFile()) {
				zip.putNextEntry(new ZipEntry(code + "/" + file.getName()));
				zip.write(Files.readAllBytes(file.toPath()));
				zip.closeEntry();
			}
		}
		zip.close();
		return bytes.toByteArray();
	}
}
