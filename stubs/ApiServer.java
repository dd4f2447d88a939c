/*
 * Stand-in for the article web API that the app reaches at http://api.example/index.php.
 * JDK only. It answers m=Article&a=lists with page "page" (of "pageSize" articles) of the
 * articles of "typeid" from a data file, as {"next":<a later page exists>,"data":[{"aid",
 * "title","litpic"}, ...]}. The file holds one article a line: typeid, aid, title and litpic,
 * separated by tabs.
 *
 * Run alone: java stubs/ApiServer.java <port> <articles file>
 * The app reaches it through the JVM's http.proxyHost=127.0.0.1 and http.proxyPort=<port>.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

	public static HttpServer start(int port, Path articles) throws IOException {
		List<String[]> rows = Files.readAllLines(articles).stream()
				.filter(line -> !line.isBlank()).map(line -> line.split("\t")).toList();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/index.php", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			int status = 404;
			StringBuilder json = new StringBuilder("{}");
			if ("Article".equals(query.get("m")) && "lists".equals(query.get("a"))) {
				List<String[]> ofType = rows.stream().filter(r -> r[0].equals(query.get("typeid"))).toList();
				int size = Integer.parseInt(query.get("pageSize"));
				int from = Math.min((Integer.parseInt(query.get("page")) - 1) * size, ofType.size());
				int to = Math.min(from + size, ofType.size());
				status = 200;
				json = new StringBuilder("{\"next\":" + (to < ofType.size()) + ",\"data\":[");
				for (int i = from; i < to; i++) {
					String[] r = ofType.get(i);
					json.append(i > from ? "," : "").append("{\"aid\":").append(quote(r[1]))
							.append(",\"title\":").append(quote(r[2]))
							.append(",\"litpic\":").append(quote(r[3])).append('}');
				}
				json.append("]}");
			}
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
			byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	private static String quote(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
		System.out.println("Article API stub on 127.0.0.1:" + server.getAddress().getPort());
	}
}
