// Stand-in for the game's question server, which can't be had here: serves page N of the question
// bank in bank/questions.json as {"questions":[...]} (an empty list past the last page) and the
// image files in bank/images, on this machine only.
package questionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionServer {
	static final int PAGE_SIZE = 5;
	/** The keys of a served question; the bank may leave out those that are empty. */
	static final String[] KEYS = { "id", "content", "question_graphic", "answer_option_a", "answer_graphic_a",
			"answer_option_b", "answer_graphic_b", "answer_option_c", "answer_graphic_c", "answer_option_d",
			"answer_graphic_d", "answer_option_e", "answer_graphic_e", "answer_option_f", "answer_graphic_f",
			"explanation", "correct_answer" };

	public static HttpServer start(int port, File bank) throws IOException, JSONException {
		JSONArray questions = new JSONArray(Files.readString(new File(bank, "questions.json").toPath()));
		File images = new File(bank, "images");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/questions", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			int page = query != null && query.startsWith("page=") ? Integer.parseInt(query.substring(5)) : 1;
			JSONArray out = new JSONArray();
			try {
				for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(page * PAGE_SIZE, questions.length()); i++) {
					JSONObject q = questions.getJSONObject(i);
					JSONObject served = new JSONObject();
					for (String key : KEYS) {
						served.put(key, q.optString(key));
					}
					out.put(served);
				}
				send(exchange, 200, new JSONObject().put("questions", out).toString().getBytes(StandardCharsets.UTF_8));
			} catch (JSONException e) {
				send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
			}
		});
		server.createContext("/images/", exchange -> {
			File file = new File(images, new File(exchange.getRequestURI().getPath()).getName());
			if (file.isFile()) {
				send(exchange, 200, Files.readAllBytes(file.toPath()));
			} else {
				send(exchange, 404, new byte[0]);
			}
		});
		server.start();
		return server;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
