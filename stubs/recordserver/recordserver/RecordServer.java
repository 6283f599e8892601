/*
 * Stand-in for the game's record server, which is not rebuilt here. It answers the four record URLs
 * that the app builds from its strings findGameInfoByNickname, findGameLogAppByNickname,
 * findGameLogAppMainByNickname and findGameLogAppByNicknameUserAll, on the port that those strings
 * name, from a JSON data file: players by nickname (info, app and normal games, top5) and rooms by
 * room id. Compiled with the tests, not into the app.
 */
package recordserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecordServer {

	/** The app's strings: the setting that points the app at this server. */
	static final File STRINGS = new File("src/main/res/values/strings.xml");

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static void main(String[] args) throws IOException {
		File data = new File(args.length > 0 ? args[0] : "stubs/recordserver/records.json");
		HttpServer server = start(data);
		System.out.println("record server on " + server.getAddress() + " with " + data);
	}

	public static HttpServer start(File data) throws IOException {
		final JsonNode records = MAPPER.readTree(data);
		String strings = new String(Files.readAllBytes(STRINGS.toPath()), StandardCharsets.UTF_8);
		URI info = url(strings, "findGameInfoByNickname");
		URI log = url(strings, "findGameLogAppByNickname");
		URI main = url(strings, "findGameLogAppMainByNickname");
		URI room = url(strings, "findGameLogAppByNicknameUserAll");
		HttpServer server = HttpServer.create(new InetSocketAddress(info.getHost(), info.getPort()), 0);
		server.createContext(info.getPath(), new Answer(info.getPath()) {
			JsonNode answer(String[] path) {
				JsonNode player = records.path("players").get(path[0]);
				if (player == null) {
					// an unknown nickname: 200 with an empty nickname
					ObjectNode unknown = MAPPER.createObjectNode();
					unknown.put("nickname", "");
					return data(unknown);
				}
				return player.has("result") ? result(player.get("result").getIntValue()) : data(player.get("info"));
			}
		});
		server.createContext(log.getPath(), new Answer(log.getPath()) {
			JsonNode answer(String[] path) {
				// nickname/app or nickname/app/normal
				String mode = path.length > 2 ? "normal" : "app";
				return gameLogs(records.path("players").path(path[0]).path(mode));
			}
		});
		server.createContext(main.getPath(), new Answer(main.getPath()) {
			JsonNode answer(String[] path) {
				return gameLogs(records.path("players").path(path[0]).path("top5"));
			}
		});
		server.createContext(room.getPath(), new Answer(room.getPath()) {
			JsonNode answer(String[] path) {
				// roomId/startTime/mode/nickname
				JsonNode players = records.path("rooms").path(path[0]);
				if (players.size() == 0) {
					return result(1404);
				}
				ObjectNode answer = result(200);
				answer.put("data", players);
				return answer;
			}
		});
		server.start();
		return server;
	}

	private static URI url(String strings, String name) {
		Matcher m = Pattern.compile("<string name=\"" + name + "\">([^<]+)</string>").matcher(strings);
		if (!m.find()) {
			throw new IllegalStateException("no string " + name + " in " + STRINGS);
		}
		return URI.create(m.group(1));
	}

	private static ObjectNode result(int code) {
		ObjectNode node = MAPPER.createObjectNode();
		node.put("result", code);
		return node;
	}

	private static ObjectNode data(JsonNode data) {
		ObjectNode node = result(200);
		node.put("data", data);
		return node;
	}

	/** A player's games, or 1404 where the player has none. */
	private static JsonNode gameLogs(JsonNode games) {
		if (games.size() == 0) {
			return result(1404);
		}
		ObjectNode data = MAPPER.createObjectNode();
		data.put("gameLogs", games);
		return data(data);
	}

	/** Answers the requests under one path with JSON, given the path's segments after it. */
	private abstract static class Answer implements HttpHandler {
		private final String prefix;

		Answer(String prefix) {
			this.prefix = prefix;
		}

		abstract JsonNode answer(String[] path);

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			String rest = exchange.getRequestURI().getPath().substring(prefix.length());
			byte[] body = MAPPER.writeValueAsBytes(answer(rest.split("/")));
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}
}
