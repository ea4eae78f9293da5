/*
 * Stand-in for the game site's and the ranking site's servers, which can't be had here. The app
 * reaches it through the JVM's http.proxyHost/http.proxyPort, so its URLs stay as written.
 *   /appsys/acchi/d001.php          the run check: answers the word it was started with
 *   /ranking/ranking011/api.php     the ranking API: m=f adds an entry, m=r updates one;
 *                                   answers serial=S&rank=R
 * Run: java -cp target/classes server.StandInServer PORT [OK|NG|Mes]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

	private final HttpServer http;
	private final String runCheckAnswer;
	/** best time in ms of each entry; the serial is the index + 1 */
	private final List<Long> bestTimes = new ArrayList<>();

	public StandInServer(int port, String runCheckAnswer) throws IOException {
		this.runCheckAnswer = runCheckAnswer;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/appsys/acchi/d001.php", ex -> answer(ex, 200, this.runCheckAnswer));
		http.createContext("/ranking/ranking011/api.php", this::ranking);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private synchronized void ranking(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		long time;
		int serial;
		try {
			time = Long.parseLong(q.get("data"));
			serial = Integer.parseInt(q.get("serial"));
		} catch (RuntimeException e) {
			answer(ex, 400, "error");
			return;
		}
		if ("f".equals(q.get("m"))) {
			bestTimes.add(time);
			serial = bestTimes.size();
		} else if ("r".equals(q.get("m")) && serial >= 1 && serial <= bestTimes.size()) {
			bestTimes.set(serial - 1, Math.min(bestTimes.get(serial - 1), time));
		} else {
			answer(ex, 400, "error");
			return;
		}
		long best = bestTimes.get(serial - 1);
		int rank = 1;
		for (long t : bestTimes) {
			if (t < best) {
				rank++;
			}
		}
		answer(ex, 200, "serial=" + serial + "&rank=" + rank);
	}

	private static void answer(HttpExchange ex, int status, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	public static void main(String[] args) throws IOException {
		StandInServer s = new StandInServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "OK");
		System.out.println("stand-in server on 127.0.0.1:" + s.getPort());
	}
}
