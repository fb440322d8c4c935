// Replacement for the app's video server, which is not reachable from here: see README, "Stand-ins".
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

/**
 * Serves a folder on this machine's loopback address:
 * GET /videos/ID answers catalog/ID.json with "{base}" turned into this server's address (404 when
 * there is no such file), GET /media/NAME answers the file media/NAME.
 * Run: java -cp target/test-classes app.belmeno.love.video.romentic.status.server.VideoServer stubs/server 8080
 */
public class VideoServer {
    private final File root;
    private final HttpServer server;

    public VideoServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/videos/", exchange -> serve(exchange, "catalog", ".json"));
        server.createContext("/media/", exchange -> serve(exchange, "media", ""));
    }

    public VideoServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app's Constants.MainUrl should hold, ending in '/'. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange, String folder, String suffix) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.indexOf('/', 1) + 1);
        File file = new File(new File(root, folder), name + suffix);
        byte[] body;
        int status = 200;
        if (name.isEmpty() || name.contains("/") || name.startsWith(".") || !file.isFile()) {
            status = 404;
            body = ("no " + path).getBytes(StandardCharsets.UTF_8);
        } else if (suffix.isEmpty()) {
            body = Files.readAllBytes(file.toPath());
        } else {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    .replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        File root = new File(args.length > 0 ? args[0] : "stubs/server");
        VideoServer server = new VideoServer(root, args.length > 1 ? Integer.parseInt(args[1]) : 8080).start();
        System.out.println("Serving " + root + " at " + server.baseUrl());
    }
}
