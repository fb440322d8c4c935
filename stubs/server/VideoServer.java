// Replacement for the app's video server, which can't be had here: see README, "Stand-ins".
package app.belmeno.love.video.romentic.status.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Serves the videos of a data folder on this machine's loopback address.
 * GET /videos/ID answers a JSON array with one object for each .mp4 file of the folder ID:
 * "video_name" (the file's name without ".mp4", '_' read as a space), "thumbnail" (the .png of the
 * same name) and "video_url", both URLs back to this server; an ID without a folder answers 404.
 * GET /files/ID/NAME answers that file, with its Content-Length.
 * Run: java stubs/server/VideoServer.java [port, default 8080] [data folder, default stubs/server/data]
 */
public class VideoServer {
    private final File data;
    private final HttpServer server;

    public VideoServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/videos/", this::list);
        server.createContext("/files/", this::file);
    }

    public VideoServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address for the app's Constants.MainUrl, ending in '/'. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private void list(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/videos/".length());
        File folder = new File(data, id);
        if (!isName(id) || !folder.isDirectory()) {
            send(exchange, 404, "text/plain", "no category " + id);
            return;
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + id + "/";
        String[] videos = folder.list((dir, name) -> name.endsWith(".mp4"));
        Arrays.sort(videos);
        StringBuilder json = new StringBuilder("[");
        for (String video : videos) {
            String stem = video.substring(0, video.length() - ".mp4".length());
            json.append(json.length() > 1 ? ",\n" : "")
                    .append("{\"video_name\": \"").append(quote(stem.replace('_', ' ')))
                    .append("\", \"thumbnail\": \"").append(quote(base + stem)).append(".png")
                    .append("\", \"video_url\": \"").append(quote(base + video)).append("\"}");
        }
        send(exchange, 200, "application/json", json.append("]").toString());
    }

    private void file(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/files/".length()).split("/", -1);
        File file = parts.length == 2 && isName(parts[0]) && isName(parts[1]) ? new File(new File(data, parts[0]), parts[1]) : null;
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain", "no file " + exchange.getRequestURI().getPath());
            return;
        }
        String type = file.getName().endsWith(".png") ? "image/png" : "video/mp4";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static boolean isName(String name) {
        return !name.isEmpty() && !name.startsWith(".") && !name.contains("/") && !name.contains("\\");
    }

    private static String quote(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        VideoServer server = new VideoServer(port, data).start();
        System.out.println("Serving " + data + " at " + server.baseUrl());
    }
}
