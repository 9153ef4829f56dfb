// Stand-in for the app's video server: GET /videos?type=T&dtUid=U&start=N answers a JSON array of
// user U's next videos (at most 3) from index N among that user's entries of
// stubs/backend/videos.json (read relative to the working directory), [] when none are left.
// One entry a line in the data file. type is accepted and not used to choose entries.
// Media paths in the data ("media/N.png") are sent as absolute URLs on the address that the
// request came to (its Host header). GET /media/<name> serves stubs/backend/media/<name>: one
// solid-colour placeholder cover per video; a video file (.mp4) is a 404.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final int PAGE = 3;
    private static final Pattern UID = Pattern.compile("\"DtUid\"\\s*:\\s*(\\d+)");

    private final HttpServer server;
    private final List<String> entries = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/backend/videos.json"), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.startsWith("{")) {
                entries.add(line.endsWith(",") ? line.substring(0, line.length() - 1) : line);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/videos", this::videos);
        server.createContext("/media/", this::media);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    private void videos(HttpExchange exchange) throws IOException {
        int code = 200;
        StringBuilder body = new StringBuilder("[");
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String uid = String.valueOf(Integer.parseInt(query.get("dtUid")));
            int start = query.containsKey("start") ? Integer.parseInt(query.get("start")) : 0;
            String media = "\"http://" + exchange.getRequestHeaders().getFirst("Host") + "/media/";
            int index = 0;
            int sent = 0;
            for (String entry : entries) {
                Matcher m = UID.matcher(entry);
                if (!m.find() || !m.group(1).equals(uid)) continue;
                if (index++ < start || sent == PAGE) continue;
                body.append(sent++ == 0 ? "" : ",").append(entry.replace("\"media/", media));
            }
            body.append("]");
        } catch (NumberFormatException e) {
            code = 400;
            body = new StringBuilder("[]");
        }
        send(exchange, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void media(HttpExchange exchange) throws IOException {
        Path file = Paths.get("stubs/backend/media", exchange.getRequestURI().getPath().substring("/media/".length()));
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }
}
