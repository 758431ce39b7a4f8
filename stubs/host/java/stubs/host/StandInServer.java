/*
 * A stand-in for the remote hosts the app names (the YouTube Data API v3, a JSON document host
 * and a file host), for tests and the start command. It serves files from stubs/host/data.
 */
package stubs.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes: GET /b/{id} (JSON document), GET /files/{name} (file) and
 * GET /youtube/v3/playlistItems (playlist page). Everything else is 404.
 */
public final class StandInServer {

    /** Data directory, relative to the working directory (the project root under Maven). */
    private static final Path DATA = Paths.get("stubs", "host", "data");
    private static final String JSON = "application/json; charset=utf-8";

    private final HttpServer server;
    private final ExecutorService executor;

    private StandInServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StandInServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        StandInServer standIn = new StandInServer(server, executor);
        server.createContext("/", standIn::handle);
        server.setExecutor(executor);
        server.start();
        return standIn;
    }

    /** Base URL without a trailing slash, e.g. "http://127.0.0.1:40123". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stops the server at once and ends its threads. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/b/")) {
                document(exchange, path.substring(3));
            } else if (path.startsWith("/files/")) {
                file(exchange, path.substring(7));
            } else if (path.equals("/youtube/v3/playlistItems")) {
                playlistItems(exchange);
            } else {
                sendError(exchange, 404, "Not found");
            }
        } catch (Exception e) {
            try {
                sendError(exchange, 500, String.valueOf(e));
            } catch (IOException ignored) {
                // Headers were already sent or the client is gone.
            }
        } finally {
            exchange.close();
        }
    }

    /** A JSON document from data/b/{id}.json with every "{server}" replaced by url(). */
    private void document(HttpExchange exchange, String id) throws IOException {
        Path file = DATA.resolve("b").resolve(id + ".json");
        if (!id.matches("[A-Za-z0-9_-]+") || !Files.isRegularFile(file)) {
            sendError(exchange, 404, "No document " + id);
            return;
        }
        send(exchange, 200, JSON, readWithServer(file).getBytes(StandardCharsets.UTF_8));
    }

    /** A file from data/files, with a content type chosen by its extension. */
    private void file(HttpExchange exchange, String name) throws IOException {
        Path file = DATA.resolve("files").resolve(name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..")
                || !Files.isRegularFile(file)) {
            sendError(exchange, 404, "No file " + name);
            return;
        }
        send(exchange, 200, contentType(name), Files.readAllBytes(file));
    }

    /** Mimics playlistItems.list: the first maxResults videos of one playlist. */
    private void playlistItems(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String key = query.get("key");
        String playlistId = query.get("playlistId");
        // Any non-empty key passes here, unlike the YouTube Data API, which rejects keys it does
        // not know. The part parameter that the real API requires is not checked either.
        if (key == null || key.isEmpty()) {
            sendError(exchange, 400, "The request is missing a valid API key.");
            return;
        }
        int max = Math.max(0, Math.min(50, Integer.parseInt(query.getOrDefault("maxResults", "5"))));
        JsonObject playlists = new Gson().fromJson(readWithServer(DATA.resolve("playlists.json")),
                JsonObject.class);
        JsonElement videos = playlists.get(playlistId);
        if (videos == null || !videos.isJsonArray()) {
            sendError(exchange, 404, "The playlist identified with the request's playlistId"
                    + " parameter cannot be found.");
            return;
        }
        JsonArray all = videos.getAsJsonArray();
        JsonArray items = new JsonArray();
        // Only the first page is built and no nextPageToken is returned, unlike the real API,
        // which returns one when more items remain. Items past maxResults can never be reached.
        for (int i = 0; i < Math.min(max, all.size()); i++) {
            items.add(item(all.get(i).getAsJsonObject(), i));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", all.size());
        pageInfo.addProperty("resultsPerPage", items.size());
        JsonObject body = new JsonObject();
        body.addProperty("kind", "youtube#playlistItemListResponse");
        body.add("pageInfo", pageInfo);
        body.add("items", items);
        send(exchange, 200, JSON, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** One playlistItem resource built from a {videoId, title, thumbnail} entry. */
    private static JsonObject item(JsonObject video, int position) {
        JsonObject thumb = new JsonObject();
        thumb.addProperty("url", video.get("thumbnail").getAsString());
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("default", thumb);
        JsonObject resourceId = new JsonObject();
        resourceId.addProperty("kind", "youtube#video");
        resourceId.addProperty("videoId", video.get("videoId").getAsString());
        JsonObject snippet = new JsonObject();
        snippet.addProperty("title", video.get("title").getAsString());
        snippet.add("thumbnails", thumbnails);
        snippet.addProperty("position", position);
        snippet.add("resourceId", resourceId);
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#playlistItem");
        item.add("snippet", snippet);
        return item;
    }

    private String readWithServer(Path file) throws IOException {
        return Files.readString(file, StandardCharsets.UTF_8).replace("{server}", url());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String contentType(String name) {
        return name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".json") ? JSON : "application/octet-stream";
    }

    /** Sends an error body shaped like the YouTube API's: {"error": {"code", "message"}}. */
    private static void sendError(HttpExchange exchange, int code, String message)
            throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        send(exchange, code, JSON, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
