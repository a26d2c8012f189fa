package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Stand-in for the outside web services the app reaches through JieHttpClient: the weather open
 * data (opendata.cwb.gov.tw), Google's geocoding and directions (maps.googleapis.com), the app's
 * config and menu server (app.example) and the pages DataUpdater and JieGoogleSearch read
 * (www.tripadvisor.com.tw, www.google.com.tw).
 *
 * HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, inside the JVM that starts it (one per JVM;
 * while another JVM holds these ports, start waits for them, up to ten minutes).
 * The JVM finds these hosts here through the hosts file stubs/server/hosts
 * (-Djdk.net.hosts.file) and trusts the HTTPS certificate through the keystore the build makes
 * (-Djavax.net.ssl.trustStore / trustStorePassword); the server serves that same keystore.
 *
 * A request for host H and path P gets the file ROOT/H/P (query ignored), or 404 with the body
 * "404". ROOT is stubs/server/content unless start(folder) names another. Where ROOT has no such
 * file, two answers are computed: /maps/api/geocode/json?address=K gives the results of ROOT/H/gazetteer.json whose
 * formatted_address or first address component's long_name holds each word of K (else ZERO_RESULTS), and
 * /maps/api/directions/json?origin=a,b&destination=c,d&departure_time=t gives one route on foot
 * (5 km/h, straight line).
 */
public final class StubServer {

	public static final String DEFAULT_ROOT = "stubs/server/content";

	private static volatile File root = new File(DEFAULT_ROOT);
	private static boolean started = false;

	private StubServer() {
	}

	/** Starts the server once for this JVM, serving stubs/server/content. */
	public static void start() throws Exception {
		start(DEFAULT_ROOT);
	}

	/** Starts the server once for this JVM; from now on it serves the given folder. */
	public static synchronized void start(String folder) throws Exception {
		root = new File(folder);
		if (started) {
			return;
		}
		HttpServer http = null;
		HttpsServer https = null;
		// another JVM on this machine may hold the ports for a while (tests run side by side): wait
		for (int second = 0; https == null; second++) {
			try {
				http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
				https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			} catch (BindException busy) {
				if (http != null) {
					http.stop(0);
					http = null;
				}
				if (second == 600) {
					throw busy;
				}
				Thread.sleep(1000);
			}
		}
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", StubServer::handle);
			server.start();
		}
		started = true;
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		keyManagers.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
		context.init(keyManagers.getKeyManagers(), null, null);
		return context;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		File file = new File(new File(root, host), path);
		int status = 200;
		String type = "text/html";
		byte[] body;
		if (file.isFile()) {
			type = path.endsWith(".xml") ? "text/xml" : path.endsWith("json") ? "application/json" : type;
			body = Files.readAllBytes(file.toPath());
		} else if (path.equals("/maps/api/geocode/json")) {
			type = "application/json";
			body = geocode(new File(new File(root, host), "gazetteer.json"), query.get("address"));
		} else if (path.equals("/maps/api/directions/json")) {
			type = "application/json";
			body = directions(query);
		} else {
			status = 404;
			body = "404".getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> map = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] keyValue = pair.split("=", 2);
				map.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	private static byte[] geocode(File gazetteer, String keyword) throws IOException {
		JSONArray results = new JSONArray();
		if (gazetteer.isFile() && keyword != null && !keyword.isEmpty()) {
			JSONObject all = (JSONObject) JSONValue.parse(new String(Files.readAllBytes(gazetteer.toPath()), StandardCharsets.UTF_8));
			for (Object entry : (JSONArray) all.get("results")) {
				JSONObject result = (JSONObject) entry;
				JSONObject first = (JSONObject) ((JSONArray) result.get("address_components")).get(0);
				String text = result.get("formatted_address") + " " + first.get("long_name");
				boolean found = true;
				for (String word : keyword.trim().split("\\s+")) {
					found &= text.contains(word);
				}
				if (found) {
					results.add(result);
				}
			}
		}
		JSONObject answer = new JSONObject();
		answer.put("results", results);
		answer.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
		return answer.toJSONString().getBytes(StandardCharsets.UTF_8);
	}

	@SuppressWarnings("unchecked")
	private static byte[] directions(Map<String, String> query) {
		String[] from = query.get("origin").split(",");
		String[] to = query.get("destination").split(",");
		double fromLat = Double.parseDouble(from[0]), fromLng = Double.parseDouble(from[1]);
		double toLat = Double.parseDouble(to[0]), toLng = Double.parseDouble(to[1]);
		long departure = query.containsKey("departure_time") ? Long.parseLong(query.get("departure_time")) : System.currentTimeMillis() / 1000;

		// straight-line distance, walked at 5 km/h
		double a = Math.pow(Math.sin(Math.toRadians(toLat - fromLat) / 2), 2) + Math.cos(Math.toRadians(fromLat))
				* Math.cos(Math.toRadians(toLat)) * Math.pow(Math.sin(Math.toRadians(toLng - fromLng) / 2), 2);
		long meters = Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
		long seconds = Math.round(meters / (5000.0 / 3600));
		JSONObject distance = value(meters >= 1000 ? String.format("%.1f 公里", meters / 1000.0) : meters + " 公尺", meters);
		JSONObject duration = value(Math.max(1, (seconds + 30) / 60) + " 分鐘", seconds);
		JSONObject start = location(fromLat, fromLng);
		JSONObject end = location(toLat, toLng);

		JSONObject step = new JSONObject();
		step.put("travel_mode", "WALKING");
		step.put("html_instructions", "步行到 " + to[0] + "," + to[1]);
		step.put("distance", distance);
		step.put("duration", duration);
		step.put("start_location", start);
		step.put("end_location", end);
		JSONArray steps = new JSONArray();
		steps.add(step);

		JSONObject leg = new JSONObject();
		leg.put("departure_time", time(departure));
		leg.put("arrival_time", time(departure + seconds));
		leg.put("distance", distance);
		leg.put("duration", duration);
		leg.put("start_address", from[0] + "," + from[1]);
		leg.put("end_address", to[0] + "," + to[1]);
		leg.put("start_location", start);
		leg.put("end_location", end);
		leg.put("steps", steps);
		JSONArray legs = new JSONArray();
		legs.add(leg);

		JSONObject polyline = new JSONObject();
		polyline.put("points", encode(fromLat, fromLng, 0, 0) + encode(toLat, toLng, fromLat, fromLng));
		JSONObject route = new JSONObject();
		route.put("legs", legs);
		route.put("overview_polyline", polyline);
		JSONArray routes = new JSONArray();
		routes.add(route);

		JSONObject answer = new JSONObject();
		answer.put("routes", routes);
		answer.put("status", "OK");
		return answer.toJSONString().getBytes(StandardCharsets.UTF_8);
	}

	@SuppressWarnings("unchecked")
	private static JSONObject value(String text, long value) {
		JSONObject object = new JSONObject();
		object.put("text", text);
		object.put("value", value);
		return object;
	}

	@SuppressWarnings("unchecked")
	private static JSONObject location(double lat, double lng) {
		JSONObject object = new JSONObject();
		object.put("lat", lat);
		object.put("lng", lng);
		return object;
	}

	@SuppressWarnings("unchecked")
	private static JSONObject time(long seconds) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
		JSONObject object = value(format.format(new Date(seconds * 1000)), seconds);
		object.put("time_zone", "Asia/Taipei");
		return object;
	}

	/** One point of Google's encoded polyline format, as the difference from the previous one. */
	private static String encode(double lat, double lng, double previousLat, double previousLng) {
		StringBuilder text = new StringBuilder();
		for (long delta : new long[] { Math.round(lat * 1e5) - Math.round(previousLat * 1e5),
				Math.round(lng * 1e5) - Math.round(previousLng * 1e5) }) {
			long value = delta < 0 ? ~(delta << 1) : delta << 1;
			while (value >= 0x20) {
				text.append((char) ((0x20 | (value & 0x1f)) + 63));
				value >>= 5;
			}
			text.append((char) (value + 63));
		}
		return text.toString();
	}
}
