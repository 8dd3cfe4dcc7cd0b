/*
 * Replacement for the lending platform's server, which can't be had here. It is not the real
 * server: a small in-process HTTP server (the JDK's com.sun.net.httpserver) on the host and port
 * that src/main/assets/urls.xml names, serving the paths that file gives. It decodes the params as
 * the app encodes them (the app's own DesUtil and MD5Util), keeps its state in memory, seeded from
 * seed.json beside it, and computes every answer from the request and that state.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.tools.DesUtil;
import com.example.tools.MD5Util;
import com.example.tools.Urls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

	/** One endpoint: answers a JSON object, or a String sent as an HTML page. */
	public interface Api {
		Object handle(Req req) throws Exception;
	}

	/** A decoded request: its form or query params, and the uploaded file of a multipart one. */
	public class Req {
		public final Map<String, String> params = new HashMap<String, String>();
		public byte[] file;

		public String param(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		/** The param as the app sends it with DesUtil.encrypt(x, miyao); "" when absent. */
		public String decrypted(String name) throws Exception {
			return param(name).isEmpty() ? "" : DesUtil.decrypt(param(name), miyao);
		}

		/** A DES param that the app URL-encoded with GBK before encrypting it. */
		public String gbk(String name) throws Exception {
			return URLDecoder.decode(decrypted(name), "GBK");
		}

		/** The user of the request: userId is the encrypted id that login handed out. */
		public JSONObject user() {
			try {
				return Backend.this.user(DesUtil.decrypt(param("userId"), miyao));
			} catch (Exception e) {
				return null;
			}
		}

		/** The Token is D(IMEI + "&" + login password); a stale password means the session ended. */
		public boolean tokenOk(JSONObject user) throws Exception {
			String token = decrypted("Token");
			return user != null && token.endsWith("&" + user.getString("password"));
		}

		public boolean signOk(String... parts) {
			StringBuilder sb = new StringBuilder();
			for (String part : parts) {
				sb.append(part);
			}
			return MD5Util.md5(sb.append(miyao).toString()).equalsIgnoreCase(param("sign"));
		}
	}

	public final String miyao;
	public final String host;
	public final JSONObject data;
	private final Map<String, String> keyOfPath = new HashMap<String, String>();
	private final Map<String, Api> apis = new HashMap<String, Api>();
	/** Pictures uploaded at run time, by the /img/ path they are served under. */
	public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private HttpServer server;

	public Backend() throws Exception {
		File urls = new File("src/main/assets/urls.xml");
		Matcher m = Pattern.compile("<Item\\s+\\w+=\"([^\"]*)\"\\s+\\w+=\"([^\"]*)\"").matcher(
				new String(Files.readAllBytes(urls.toPath()), StandardCharsets.UTF_8));
		Map<String, String> items = new HashMap<String, String>();
		while (m.find()) {
			items.put(m.group(1), m.group(2));
		}
		miyao = items.get("miyao");
		host = items.get("host");
		for (Map.Entry<String, String> e : items.entrySet()) {
			keyOfPath.put("/" + e.getValue(), e.getKey());
		}
		data = new JSONObject();
		reset();
		CommonApi.register(this);
		HomeApi.register(this);
		UserApi.register(this);
		AccountApi.register(this);
		PlanApi.register(this);
		SecurityApi.register(this);
		PayApi.register(this);
		MoreApi.register(this);
	}

	/** Starts a backend on the port of urls.xml, and points the app's Urls at it. */
	public static Backend start() throws Exception {
		Backend b = new Backend();
		InputStream in = new FileInputStream("src/main/assets/urls.xml");
		Urls.parse(in);
		in.close();
		URI uri = URI.create(b.host);
		b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
		b.server.createContext("/", b::serve);
		b.server.start();
		return b;
	}

	/** Back to the seed's state. */
	public void reset() throws Exception {
		data.clear();
		data.putAll(JSON.parseObject(new String(Files.readAllBytes(new File("stubs/backend/seed.json").toPath()),
				StandardCharsets.UTF_8)));
	}

	public JSONObject user(String plainId) {
		return byId(data.getJSONArray("users"), plainId);
	}

	public void stop() {
		server.stop(0);
	}

	public void on(String key, Api api) {
		apis.put(key, api);
	}

	private void serve(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			Req req = new Req();
			parseForm(ex.getRequestURI().getRawQuery(), req.params);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), req.params);
			}
			Object answer;
			String contentType = "application/json;charset=UTF-8";
			if (path.startsWith("/img/")) {
				answer = uploads.containsKey(path) ? uploads.get(path) : Files.readAllBytes(new File("stubs/backend" + path).toPath());
				contentType = "image/png";
			} else if (apis.containsKey(keyOfPath.get(path))) {
				answer = apis.get(keyOfPath.get(path)).handle(req);
			} else if (path.endsWith(".apk")) {
				answer = ("update package " + path).getBytes(StandardCharsets.UTF_8);
				contentType = "application/vnd.android.package-archive";
			} else if (path.endsWith(".html")) {
				answer = page(path.substring(path.lastIndexOf('/') + 1, path.length() - 5));
			} else {
				answer = null;
			}
			if (answer instanceof String) {
				contentType = "text/html;charset=UTF-8";
			}
			byte[] out = answer == null ? new byte[0] : answer instanceof byte[] ? (byte[]) answer
					: answer instanceof String ? ((String) answer).getBytes(StandardCharsets.UTF_8)
					: JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", contentType);
			// one request a connection: the app's clients keep no pooled connection to a server that a test stopped
			ex.getResponseHeaders().set("Connection", "close");
			ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				byte[] out = "{\"code\":\"9999\",\"message\":\"服务器异常\"}".getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
			} catch (Exception ignored) {
			}
			ex.close();
		}
	}

	/** A plain page of its own title: the seed's pages map names a title for each page. */
	private String page(String name) {
		String title = data.getJSONObject("pages").getString(name);
		if (title == null) {
			title = name;
		}
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3></body></html>";
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseForm(String s, Map<String, String> into) throws Exception {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Req req) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
			String value = part.substring(head + 4, part.length() - 2);
			if (part.substring(0, head).contains("filename=")) {
				req.file = value.getBytes(StandardCharsets.ISO_8859_1);
			} else if (name.find()) {
				req.params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	// ---- shared helpers for the endpoint classes ----

	public static JSONObject byId(JSONArray list, String id) {
		for (int i = 0; i < list.size(); i++) {
			if (list.getJSONObject(i).getString("id").equals(id)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	public static List<JSONObject> where(JSONArray list, String field, String value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < list.size(); i++) {
			if (value.equals(list.getJSONObject(i).getString(field))) {
				out.add(list.getJSONObject(i));
			}
		}
		return out;
	}

	/** The pageBean of one page: page numbers below 1 mean the first page. */
	public static JSONObject pageBean(List<?> all, String pageParam, String pageSizeParam) {
		int pageSize = pageSizeParam.isEmpty() ? 10 : Integer.parseInt(pageSizeParam);
		int page = pageParam.isEmpty() ? 1 : Math.max(1, Integer.parseInt(pageParam));
		int from = Math.min(all.size(), (page - 1) * pageSize);
		JSONObject bean = new JSONObject(true);
		bean.put("page", new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + pageSize))));
		bean.put("pageNum", String.valueOf(page));
		bean.put("pageSize", String.valueOf(pageSize));
		bean.put("totalNum", String.valueOf(all.size()));
		bean.put("totalPageNum", String.valueOf((all.size() + pageSize - 1) / pageSize));
		bean.put("startOfPage", String.valueOf(from));
		return bean;
	}

	/** Writes a fund record of the user (DealRecords lists them). */
	public void record(String userId, String fundMode, BigDecimal income, BigDecimal spending, String remarks) {
		JSONObject r = new JSONObject(true);
		r.put("id", String.valueOf(data.getJSONArray("fundRecords").size() + 1));
		r.put("userId", userId);
		r.put("fundMode", fundMode);
		r.put("income", plain(income));
		r.put("spending", plain(spending));
		r.put("recordTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		r.put("remarks", remarks);
		data.getJSONArray("fundRecords").add(0, r);
	}

	/** A "0000" answer holding the pageBean of one page. */
	public static JSONObject paged(List<?> all, String pageParam, String pageSizeParam) {
		JSONObject o = answer("0000", "");
		o.put("pageBean", pageBean(all, pageParam, pageSizeParam));
		return o;
	}

	public static JSONObject answer(String code, String message) {
		JSONObject o = new JSONObject(true);
		o.put("code", code);
		o.put("message", message);
		return o;
	}

	public static BigDecimal money(Object v) {
		return v == null || v.toString().isEmpty() ? BigDecimal.ZERO : new BigDecimal(v.toString());
	}

	public static String plain(BigDecimal v) {
		return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
