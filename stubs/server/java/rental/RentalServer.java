// Stand-in for the rental API server (shared/API.md): a small working server for every
// http://…example/api/http/NAME.aspx call. It issues signing keys and checks signs, keeps users,
// orders and uploaded avatars in memory, and reads cities, stores, stations and cars from
// data.txt beside it. The app key and secret come from the settings rental.appKey and
// rental.appSecret (system properties), by default the placeholders the app sends.
package rental;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RentalServer {
	private static final String[] CITY = { "id", "name", "tag" };
	private static final String[] STORE = { "id", "city", "name", "title", "address", "tel", "phone", "fax", "website", "j", "w" };
	private static final String[] STATION = { "id", "city", "type", "address" };
	private static final String[] CAR = { "id", "storeid", "types", "typename", "ml", "brand", "model", "price", "pricetxt", "typetxt", "title" };
	private static final String[] PROFILE = { "id", "sex", "birthday", "nickname", "logo", "city", "province", "tag", "logintime", "leave", "integral", "type", "phone" };
	private static final String[] BUSINESS = { "", "定制行程", "自驾", "接送火车", "接送飞机" };

	private final String appKey = System.getProperty("rental.appKey", "YOUR_APP_KEY");
	private final String appSecret = System.getProperty("rental.appSecret", "YOUR_APP_SECRET");
	private final Map<String, List<Map<String, String>>> data = new HashMap<>();
	private final Map<String, String> keys = new ConcurrentHashMap<>();
	private final List<Map<String, String>> users = new ArrayList<>();
	private final List<Map<String, String>> orders = new ArrayList<>();
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private long lastTimeStamp;
	private HttpServer server;

	public RentalServer(Path dataFile) throws IOException {
		for (String kind : new String[] { "city", "store", "station", "car" }) {
			data.put(kind, new ArrayList<>());
		}
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] parts = line.split("\\|", -1);
			String[] names = parts[0].equals("city") ? CITY : parts[0].equals("store") ? STORE
					: parts[0].equals("station") ? STATION : CAR;
			Map<String, String> record = new LinkedHashMap<>();
			for (int i = 0; i < names.length; i++) {
				record.put(names[i], parts[i + 1]);
			}
			data.get(parts[0]).add(record);
		}
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** What the server keeps of a user (for tests that check what reached it). */
	public synchronized Map<String, String> user(String id) {
		return new HashMap<>(find(users, "id", id));
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=utf-8";
		int status = 200;
		if (path.startsWith("/upload/") && uploads.containsKey(path)) {
			body = uploads.get(path);
			type = "image/jpeg";
		} else if (path.startsWith("/api/http/") && path.endsWith(".aspx")) {
			Map<String, String> params = new HashMap<>();
			parseQuery(exchange.getRequestURI().getRawQuery(), params);
			byte[] image = null;
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			byte[] input = readAll(exchange.getRequestBody());
			if (contentType != null && contentType.startsWith("multipart/form-data")) {
				image = parseMultipart(input, contentType.substring(contentType.indexOf("boundary=") + 9), params);
			} else if (input.length > 0) {
				parseQuery(new String(input, StandardCharsets.UTF_8), params);
			}
			String name = path.substring("/api/http/".length(), path.length() - ".aspx".length());
			String host = exchange.getRequestHeaders().getFirst("Host");
			String answer;
			synchronized (this) {
				answer = answer(name, params, image, host);
			}
			body = answer.getBytes(StandardCharsets.UTF_8);
		} else {
			status = 404;
			body = fail("没有这个接口").getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String answer(String name, Map<String, String> p, byte[] image, String host) {
		if (name.equals("getkey")) {
			if (!appKey.equals(p.get("key")) || !md5(appKey + appSecret).equals(p.get("sign"))) {
				return fail("应用密钥错误");
			}
			String key = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
			long timeStamp = Math.max(System.currentTimeMillis() / 1000, lastTimeStamp + 1);
			lastTimeStamp = timeStamp;
			keys.put(String.valueOf(timeStamp), key);
			return ok().add("key", key).add("TimeStamp", String.valueOf(timeStamp)).toString();
		}
		String signed;
		switch (name) {
		case "login": case "reg": signed = p.get("username") + p.get("password"); break;
		case "login_sns": case "reg_sns": signed = p.get("SNS_id"); break;
		case "setUserPass2": signed = p.get("username"); break;
		case "setUserPass": case "setUserInfo": case "setOrder": signed = p.get("uid"); break;
		default: signed = p.get("uid") + p.get("pageindex");
		}
		String key = keys.get(String.valueOf(p.get("timestamp")));
		if (key == null || !md5(signed + key + p.get("timestamp")).equals(p.get("sign"))) {
			return fail("签名错误");
		}
		Map<String, String> user = find(users, "id", p.get("uid"));
		switch (name) {
		case "login": {
			Map<String, String> found = find(users, "username", p.get("username"));
			if (found == null || !found.get("password").equals(p.get("password"))) {
				return fail("用户名或密码错误");
			}
			return profile(loggedIn(found, p));
		}
		case "login_sns": {
			for (Map<String, String> u : users) {
				if (p.get("SNS_id").equals(u.get("SNS_id")) && String.valueOf(p.get("SNS_type")).equals(u.get("SNS_type"))) {
					return profile(loggedIn(u, p));
				}
			}
			return new Json().add("ret", "2").add("msg", "该账号尚未注册").toString();
		}
		case "reg":
			if (find(users, "username", p.get("username")) != null) {
				return fail("该用户名已被注册");
			}
			return profile(register(p));
		case "reg_sns":
			for (Map<String, String> u : users) {
				if (p.get("SNS_id").equals(u.get("SNS_id")) && String.valueOf(p.get("SNS_type")).equals(u.get("SNS_type"))) {
					return fail("该账号已注册");
				}
			}
			return profile(register(p));
		case "setUserPass2": {
			Map<String, String> found = find(users, "username", p.get("username"));
			if (found == null) {
				return fail("用户不存在");
			}
			String password = Integer.toString(100000 + random.nextInt(900000));
			found.put("password", password);
			return ok("密码已重置，新密码为" + password).toString();
		}
		case "getCityList":
			return page(data.get("city"), p, CITY);
		case "getCityStoreList":
			return page(select(data.get("store"), "city", p.get("city")), p, STORE);
		case "gettAirdromeList":
			return page(select(select(data.get("station"), "city", p.get("cityid")), "type", p.get("type")), p, STATION);
		case "getCarList": {
			List<Map<String, String>> cars = new ArrayList<>();
			for (Map<String, String> car : select(data.get("car"), "storeid", p.get("storeid"))) {
				if (car.get("types").contains(String.valueOf(p.get("type")))) {
					Map<String, String> row = new LinkedHashMap<>(car);
					row.put("image", "");
					row.put("storename", find(data.get("store"), "id", car.get("storeid")).get("title"));
					cars.add(row);
				}
			}
			return page(cars, p, "id", "typename", "ml", "brand", "model", "image", "price", "pricetxt", "storeid", "storename", "typetxt", "title");
		}
		}
		if (user == null) {
			return fail("用户不存在");
		}
		switch (name) {
		case "setUserPass":
			if (!user.get("password").equals(p.get("oldpass"))) {
				return fail("原密码错误");
			}
			user.put("password", p.get("pass"));
			return ok().toString();
		case "setUserInfo":
			for (String field : new String[] { "nickname", "tag", "sex", "birthday", "province", "city" }) {
				user.put(field, String.valueOf(p.get(field)));
			}
			if (image != null) {
				String file = "/upload/" + user.get("id") + "_" + System.nanoTime() + ".jpg";
				uploads.put(file, image);
				user.put("logo", "http://" + host + file);
			}
			return ok().add("logo", user.get("logo")).toString();
		case "setOrder":
			return placeOrder(user, p);
		case "getOrder": {
			List<Map<String, String>> mine = new ArrayList<>();
			for (Map<String, String> order : orders) {
				if (order.get("uid").equals(user.get("id"))) {
					mine.add(order);
				}
			}
			Collections.reverse(mine);
			return page(mine, p, "no", "addtime", "brand", "model", "type", "paytime", "price", "storename", "name", "phone",
					"car_no", "begintime", "endtime", "status", "address1", "address2", "cityid", "city", "airdromeid",
					"airdrome", "flight", "storeid", "store");
		}
		default:
			return fail("没有这个接口");
		}
	}

	private String placeOrder(Map<String, String> user, Map<String, String> p) {
		if (!"1".equals(p.get("type")) && !"2".equals(p.get("type")) && !"3".equals(p.get("type")) && !"4".equals(p.get("type"))) {
			return fail("业务类型错误");
		}
		Map<String, String> car = find(data.get("car"), "id", p.get("carid"));
		Map<String, String> store = find(data.get("store"), "id", p.get("storeid"));
		if (car == null || store == null || !car.get("storeid").equals(store.get("id"))) {
			return fail("车辆或门店不存在");
		}
		long begin, end;
		try {
			begin = Long.parseLong(p.get("begintime"));
			end = Long.parseLong(p.get("endtime"));
		} catch (NumberFormatException e) {
			return fail("用车时间错误");
		}
		long price = Long.parseLong(car.get("price"));
		if ("2".equals(p.get("type"))) {
			if (end <= begin) {
				return fail("还车时间要大于取车时间");
			}
			price *= (end - begin + 86399) / 86400;
		}
		Map<String, String> order = new LinkedHashMap<>();
		order.put("uid", user.get("id"));
		order.put("no", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", orders.size() + 1));
		order.put("addtime", String.valueOf(System.currentTimeMillis() / 1000));
		order.put("brand", car.get("brand"));
		order.put("model", car.get("model"));
		order.put("type", String.valueOf(p.get("type")));
		order.put("paytime", "0");
		order.put("price", String.valueOf(price));
		order.put("storename", store.get("title"));
		order.put("name", String.valueOf(p.get("zcrName")));
		order.put("phone", String.valueOf(p.get("zcrPhone")));
		order.put("car_no", "");
		order.put("begintime", String.valueOf(begin));
		order.put("endtime", String.valueOf(end));
		order.put("status", "0");
		order.put("address1", String.valueOf(p.get("address1")));
		order.put("address2", String.valueOf(p.get("address2")));
		Map<String, String> city = find(data.get("city"), "id", p.get("cityid"));
		order.put("cityid", String.valueOf(p.get("cityid")));
		order.put("city", city == null ? "" : city.get("name"));
		Map<String, String> station = find(data.get("station"), "id", p.get("airdromeid"));
		order.put("airdromeid", String.valueOf(p.get("airdromeid")));
		order.put("airdrome", station == null ? "" : station.get("address"));
		order.put("flight", String.valueOf(p.get("flight")));
		order.put("storeid", store.get("id"));
		order.put("store", store.get("title"));
		orders.add(order);
		return ok(BUSINESS[Integer.parseInt(order.get("type"))] + "订单已确认").add("price", order.get("price"))
				.add("no", order.get("no")).toString();
	}

	private Map<String, String> register(Map<String, String> p) {
		Map<String, String> user = new HashMap<>();
		user.put("id", String.valueOf(users.size() + 1));
		for (String field : new String[] { "username", "password", "SNS_id", "SNS_type", "nickname", "sex", "birthday", "phone", "logo", "city", "province", "j", "w" }) {
			user.put(field, p.get(field) == null ? "" : p.get(field));
		}
		user.put("tag", "");
		user.put("leave", "1");
		user.put("integral", "0");
		user.put("type", "0");
		user.put("logintime", String.valueOf(System.currentTimeMillis() / 1000));
		users.add(user);
		return user;
	}

	private static Map<String, String> loggedIn(Map<String, String> user, Map<String, String> p) {
		user.put("logintime", String.valueOf(System.currentTimeMillis() / 1000));
		for (String field : new String[] { "j", "w" }) {
			if (p.get(field) != null) {
				user.put(field, p.get(field));
			}
		}
		return user;
	}

	private static String profile(Map<String, String> user) {
		Json json = ok();
		for (String field : PROFILE) {
			json.add(field, user.get(field));
		}
		return json.toString();
	}

	private static String page(List<Map<String, String>> rows, Map<String, String> p, String... fields) {
		int index, size;
		try {
			index = Integer.parseInt(p.get("pageindex"));
			size = Integer.parseInt(p.get("pagesize"));
		} catch (NumberFormatException e) {
			return fail("分页参数错误");
		}
		StringBuilder list = new StringBuilder("[");
		for (int i = index * size; i < Math.min(rows.size(), (index + 1) * size); i++) {
			Json item = new Json();
			for (String field : fields) {
				item.add(field, rows.get(i).get(field));
			}
			list.append(list.length() > 1 ? "," : "").append(item);
		}
		return ok().add("count", String.valueOf(rows.size())).raw("list", list.append("]").toString()).toString();
	}

	private static List<Map<String, String>> select(List<Map<String, String>> rows, String field, String value) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : rows) {
			if (row.get(field).equals(value)) {
				found.add(row);
			}
		}
		return found;
	}

	private static Map<String, String> find(List<Map<String, String>> rows, String field, String value) {
		List<Map<String, String>> found = select(rows, field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	private static Json ok() {
		return ok("成功");
	}

	private static Json ok(String message) {
		return new Json().add("ret", "1").add("msg", message);
	}

	private static String fail(String message) {
		return new Json().add("ret", "0").add("msg", message).toString();
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void parseQuery(String query, Map<String, String> params) {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** Puts the text parts into params and answers the file part's bytes, or null. */
	private static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> params) {
		byte[] file = null;
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
			int nameStart = headers.indexOf("name=\"") + 6;
			String name = headers.substring(nameStart, headers.indexOf('"', nameStart));
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=")) {
				file = bytes;
			} else {
				params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
		return file;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** A flat JSON object of string values, built in order. */
	private static final class Json {
		private final StringBuilder text = new StringBuilder();

		Json add(String name, String value) {
			StringBuilder quoted = new StringBuilder("\"");
			for (char c : String.valueOf(value == null ? "" : value).toCharArray()) {
				if (c == '"' || c == '\\') {
					quoted.append('\\').append(c);
				} else if (c < 0x20) {
					quoted.append(String.format("\\u%04x", (int) c));
				} else {
					quoted.append(c);
				}
			}
			return raw(name, quoted.append('"').toString());
		}

		Json raw(String name, String json) {
			text.append(text.length() > 0 ? "," : "").append('"').append(name).append("\":").append(json);
			return this;
		}

		@Override
		public String toString() {
			return "{" + text + "}";
		}
	}
}
