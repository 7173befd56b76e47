// Stand-in for the app's HTTP API (its api.php can't be had here): a small real server on 127.0.0.1
// over its own data file, stubs/server/data.json, which also serves the images that file names.
// Each answer is computed from the request and the data.
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Locale;
import java.util.function.Predicate;

public class ApiServer {

    private static final Path DIR = Path.of("stubs", "server");

    /**
     * Starts the server on a free port and returns its base URL, the app's SERVER_URL.
     */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String text = Files.readString(DIR.resolve("data.json")).replace("${server}", base);
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        server.createContext("/api.php", exchange -> {
            JsonElement result;
            try {
                result = answer(request(exchange), data);
            } catch (RuntimeException e) {
                result = null;
            }
            if (result == null) {
                send(exchange, 400, "application/json", new byte[0]);
            } else {
                JsonObject body = new JsonObject();
                body.add("MY_TUBE_APP", result);
                send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/images/", exchange -> {
            Path file = DIR.resolve("images").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(file)) {
                send(exchange, 200, "image/png", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        });
        server.start();
        return base;
    }

    /**
     * The request JSON: the form field data, Base64-decoded.
     */
    private static JsonObject request(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            if (pair.startsWith("data=")) {
                byte[] json = Base64.getMimeDecoder().decode(URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8));
                return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no data field");
    }

    /**
     * What MY_TUBE_APP holds for the request, or null for an unknown method.
     */
    static JsonElement answer(JsonObject request, JsonObject data) {
        switch (request.get("method_name").getAsString()) {
            case "get_slider_videos":
                JsonArray slider = data.getAsJsonArray("slider");
                return videos(data, video -> slider.contains(video.get("id")));
            case "get_home":
                JsonObject home = new JsonObject();
                home.add("video_list", data.get("videos"));
                home.add("playlist_list", data.get("playlists"));
                home.add("channels_list", data.get("channels"));
                return home;
            case "get_all_playlist":
                return data.get("playlists");
            case "get_single_video":
                JsonElement id = request.get("video_id");
                JsonArray one = videos(data, video -> video.get("id").equals(id));
                JsonArray related = videos(data, video -> !video.get("id").equals(id));
                if (related.isEmpty()) {
                    related.add("");
                }
                for (JsonElement video : one) {
                    video.getAsJsonObject().add("related_videos", related);
                }
                return one;
            case "search":
                String text = request.get("search_text").getAsString().toLowerCase(Locale.ROOT);
                return videos(data, video -> video.get("video_title").getAsString().toLowerCase(Locale.ROOT).contains(text));
            default:
                return null;
        }
    }

    private static JsonArray videos(JsonObject data, Predicate<JsonObject> keep) {
        JsonArray list = new JsonArray();
        for (JsonElement video : data.getAsJsonArray("videos")) {
            if (keep.test(video.getAsJsonObject())) {
                list.add(video.deepCopy());
            }
        }
        return list;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
