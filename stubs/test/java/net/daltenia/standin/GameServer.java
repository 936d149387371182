// Game-server stand-in: a plain HTTP server (com.sun.net.httpserver) on 127.0.0.1:18080. The JVM's
// proxy setting (http.proxyHost/http.proxyPort) sends every request the code makes to its fixed
// addresses here, so request URIs are absolute; it routes by path and the "r" query value and
// answers from what the request carries: users (register, login), rankings by seconds, the pack
// list with the covers and suite zips it serves, pay orders and the update check.
package net.daltenia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameServer implements HttpHandler {

	public static final int PORT = Integer.getInteger("http.proxyPort", 18080);

	/** Packs each shop type lists; with ten a page the second page is the shorter, last one. */
	public static final int PACKS_PER_TYPE = 12;

	/** The version the update check answers; 0 answers the version the request gives (no update). */
	public static int latestVersion = 0;

	private static HttpServer server;

	private static final Map<String, User> users = new LinkedHashMap<String, User>();

	/** downloadid -> username -> best seconds */
	private static final Map<String, Map<String, Integer>> rankings = new HashMap<String, Map<String, Integer>>();

	private static int sessions = 0;

	static final class User {
		int id;
		String deviceId, username, nickname, password, sessionId;
	}

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		System.setProperty("java.awt.headless", "true");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(PORT));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", new GameServer());
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "game-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Forgets users, rankings and the published version. */
	public static synchronized void reset() {
		users.clear();
		rankings.clear();
		latestVersion = 0;
	}

	/** The user registered for a device id, or null. */
	public static synchronized User userByDevice(String deviceId) {
		for (User u : users.values()) {
			if (u.deviceId.equals(deviceId)) {
				return u;
			}
		}
		return null;
	}

	public static synchronized List<String> usernames() {
		return new ArrayList<String>(users.keySet());
	}

	public void handle(HttpExchange ex) throws IOException {
		int code = 200;
		byte[] body;
		try {
			URI uri = ex.getRequestURI();
			Map<String, String> q = params(uri.getRawQuery());
			if ("POST".equals(ex.getRequestMethod())) {
				q.putAll(params(new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1")));
			}
			String path = uri.getPath();
			String r = path.equals("/zhaocha/") || path.equals("/pay/") || path.equals("/index.php") ? q.get("r") : path;
			synchronized (GameServer.class) {
				body = answer(String.valueOf(r), q);
			}
			if (body == null) {
				code = 403;
				body = "refused".getBytes("UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 404;
			body = String.valueOf(e).getBytes("UTF-8");
		}
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The answer to route r with the request's parameters; null refuses (403). */
	private static byte[] answer(String r, Map<String, String> q) throws Exception {
		if (r.equals("User/Register")) {
			String deviceId = q.get("deviceid"), nickname = q.get("nickname");
			if (!md5("zhaocha" + deviceId + nickname).equalsIgnoreCase(q.get("check"))) {
				return null;
			}
			User u = userByDevice(deviceId);
			if (u == null) {
				u = new User();
				u.id = users.size() + 1;
				u.deviceId = deviceId;
				u.username = "player" + u.id;
				u.nickname = nickname;
				u.password = md5(deviceId + u.id).substring(0, 8);
				users.put(u.username, u);
			}
			u.sessionId = newSession(u);
			return json(new JSONObject().put("id", u.id).put("username", u.username).put("nickname", u.nickname)
					.put("password", u.password).put("sessionid", u.sessionId));
		}
		if (r.equals("User/Login")) {
			User u = users.get(q.get("username"));
			if (u == null || !u.password.equals(q.get("password"))) {
				return null;
			}
			u.sessionId = newSession(u);
			return json(new JSONObject().put("id", u.id).put("sessionid", u.sessionId));
		}
		if (r.equals("User/Play")) {
			return play(q);
		}
		if (r.equals("Downloads/DownloadLists")) {
			String type = q.get("type");
			int page = Integer.parseInt(q.get("page")), length = Integer.parseInt(q.get("length"));
			JSONArray list = new JSONArray();
			for (int n = (page - 1) * length + 1; n <= Math.min(PACKS_PER_TYPE, page * length); n++) {
				String id = type + "_" + n;
				list.put(new JSONObject().put("id", id).put("title", "Pack " + id).put("intro", "10 rounds")
						.put("titlepic", "http://203.0.113.10:8080/pic/" + id + ".png")
						.put("downloadurl", "http://203.0.113.10:8080/pack/" + id + ".zip"));
			}
			return list.toString().getBytes("UTF-8");
		}
		if (r.startsWith("/pic/")) {
			return image(140, 100, r.hashCode(), "png");
		}
		if (r.startsWith("/pack/")) {
			return pack(r.substring(6, r.length() - 4));
		}
		if (r.equals("Pay/Order")) {
			String deviceId = q.get("deviceid");
			if (!md5(deviceId + "zhaocha").equalsIgnoreCase(q.get("verify"))) {
				return json(new JSONObject().put("ret", 1).put("msg", "verify failed"));
			}
			return json(new JSONObject().put("ret", 0).put("sign", md5(deviceId + q.get("nums") + q.get("productid"))));
		}
		if (r.equals("UnionPay/UnionPurchase")) {
			if (!md5(q.get("deviceid") + q.get("game")).equalsIgnoreCase(q.get("verify"))) {
				return json(new JSONObject().put("msg", "verify failed"));
			}
			if (Integer.parseInt(q.get("nums")) <= 0) {
				return json(new JSONObject().put("msg", "amount is zero"));
			}
			return json(new JSONObject().put("tn", "tn" + System.currentTimeMillis() + q.get("nums")));
		}
		if (r.equals("android/update")) {
			int version = latestVersion > 0 ? latestVersion : Integer.parseInt(q.get("appver"));
			return ("version=" + version + "\nurl=http://update.example/download/app-" + version + ".apk\n").getBytes("UTF-8");
		}
		throw new IllegalArgumentException("no route " + r);
	}

	/** seconds >= 0 is a played time: kept if best, and the player's row gets "index" and upPoint. */
	private static byte[] play(Map<String, String> q) throws Exception {
		User me = null;
		for (User u : users.values()) {
			if (u.sessionId != null && u.sessionId.equals(q.get("sessionid"))) {
				me = u;
			}
		}
		if (me == null) {
			return null;
		}
		int seconds = Integer.parseInt(q.get("seconds"));
		Map<String, Integer> best = rankings.get(q.get("downloadid"));
		if (best == null) {
			best = new HashMap<String, Integer>();
			rankings.put(q.get("downloadid"), best);
		}
		if (seconds >= 0 && (!best.containsKey(me.username) || seconds < best.get(me.username))) {
			best.put(me.username, seconds);
		}
		List<Map.Entry<String, Integer>> rows = new ArrayList<Map.Entry<String, Integer>>(best.entrySet());
		rows.sort(Map.Entry.comparingByValue());
		JSONArray tops = new JSONArray();
		int upPoint = 0;
		for (int i = 0; i < rows.size(); i++) {
			boolean mine = seconds >= 0 && rows.get(i).getKey().equals(me.username);
			if (i >= 10 && !mine) {
				continue;
			}
			JSONObject row = new JSONObject().put("nickname", users.get(rows.get(i).getKey()).nickname)
					.put("top", String.valueOf(i + 1)).put("seconds", String.valueOf(rows.get(i).getValue()));
			if (mine) {
				row.put("index", String.valueOf(i + 1));
				upPoint = Math.max(1, 11 - (i + 1));
			}
			tops.put(row);
		}
		JSONObject answer = new JSONObject().put("tops", tops).put("user", new JSONObject().put("upPoint", String.valueOf(upPoint)));
		return URLEncoder.encode(answer.toString(), "UTF-8").getBytes("UTF-8");
	}

	/** A zip holding one suite: p.txt (mark=id, ten levels of three boxes), a_/b_1..10.jpg, 1.png. */
	private static byte[] pack(String id) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		StringBuilder p = new StringBuilder("mark=" + id + "\n");
		for (int level = 1; level <= 10; level++) {
			BufferedImage a = picture(320, 302, level);
			BufferedImage b = picture(320, 302, level);
			Graphics2D g = b.createGraphics();
			g.setColor(Color.RED);
			for (int k = 0; k < 3; k++) {
				int x = 30 + 90 * k, y = 40 + 15 * level;
				g.fillRect(x + 10, y + 10, 20, 20);
				p.append(x + "," + y + ",40,40\n");
			}
			g.dispose();
			if (level < 10) {
				p.append("-\n");
			}
			put(zip, "a_" + level + ".jpg", encode(a, "jpg"));
			put(zip, "b_" + level + ".jpg", encode(b, "jpg"));
		}
		put(zip, "p.txt", p.toString().getBytes("UTF-8"));
		put(zip, "1.png", image(230, 150, id.hashCode(), "png"));
		zip.close();
		return bytes.toByteArray();
	}

	private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(data);
		zip.closeEntry();
	}

	private static BufferedImage picture(int width, int height, int seed) {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(Color.HSBtoRGB((seed % 37) / 37f, 0.4f, 0.9f)));
		g.fillRect(0, 0, width, height);
		g.setColor(Color.DARK_GRAY);
		g.drawRect(10, 10, width - 20, height - 20);
		g.dispose();
		return img;
	}

	private static byte[] image(int width, int height, int seed, String format) throws IOException {
		return encode(picture(width, height, Math.abs(seed)), format);
	}

	private static byte[] encode(BufferedImage img, String format) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, format, out);
		return out.toByteArray();
	}

	private static String newSession(User u) throws Exception {
		return md5(u.username + (++sessions) + System.nanoTime());
	}

	private static byte[] json(JSONObject o) throws IOException {
		return o.toString().getBytes("UTF-8");
	}

	private static Map<String, String> params(String query) {
		Map<String, String> map = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), Charset.defaultCharset()));
				}
			}
		}
		return map;
	}

	/** Lowercase hex MD5 of the text's default-charset bytes, as the app computes it. */
	static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
