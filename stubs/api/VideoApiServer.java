/*
 * Replacement for the web API at http://api.example, which can't be had here: a small HTTP server that
 * answers POST /myapp/videoinfobycategory.php with the JSON list of the rows of a data file (such as
 * stubs/videos.json) whose category is the posted one. The app reaches it through the JVM's proxy
 * setting, so its base URL stays.
 */
package api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

import static java.nio.charset.StandardCharsets.UTF_8;

public class VideoApiServer {
    private final HttpServer server;

    /** The data file is read anew for each request. */
    public VideoApiServer(File data) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/myapp/videoinfobycategory.php", exchange -> {
            int status = 200;
            byte[] answer;
            try {
                String category = "";
                for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                    String[] pair = field.split("=", 2);
                    if (pair.length == 2 && pair[0].equals("category")) {
                        category = URLDecoder.decode(pair[1], "UTF-8");
                    }
                }
                JsonArray rows = new JsonArray();
                for (JsonElement row : new JsonParser().parse(new String(Files.readAllBytes(data.toPath()), UTF_8)).getAsJsonArray()) {
                    if (category.equals(row.getAsJsonObject().get("category").getAsString())) {
                        rows.add(row);
                    }
                }
                answer = rows.toString().getBytes(UTF_8);
            } catch (RuntimeException e) {
                status = 500;
                answer = String.valueOf(e).getBytes(UTF_8);
            }
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    /** Points the JVM's proxy setting, which OkHttp honours, at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }
}
