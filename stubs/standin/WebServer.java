// Stands in for the store's web shop (its pages, which the app's web views show), which cannot be had here.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Loopback HTTP server answering /pages/NAME and /policies/NAME with stubs/standin/data/web/pages (policies)/NAME.html,
 * and the product media files /videos/NAME.mp4 and /models/NAME.glb from the folders of the same names there.
 */
public final class WebServer {
    private static HttpServer running;

    /** Starts the server on 127.0.0.1:port once; later calls leave the running one. */
    public static synchronized void start(int port) {
        if (running != null) {
            return;
        }
        try {
            running = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            running.createContext("/", WebServer::handle);
            running.start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start web stand-in on port " + port, e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            byte[] page = null;
            String type = "text/html; charset=utf-8";
            if (path.matches("/(pages|policies)/[a-z0-9-]+/?")) {
                Path file = Path.of("stubs", "standin", "data", "web", path.replaceAll("/$", "") + ".html");
                page = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            } else if (path.matches("/(videos/[a-z0-9-]+\\.mp4|models/[a-z0-9-]+\\.glb)") && Files.isRegularFile(Path.of("stubs", "standin", "data", "web", path))) {
                page = Files.readAllBytes(Path.of("stubs", "standin", "data", "web", path));
                type = path.endsWith(".mp4") ? "video/mp4" : "model/gltf-binary";
            }
            int status = page == null ? 404 : 200;
            if (page == null) {
                page = "<html><body><h1>Not found</h1></body></html>".getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, page.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(page);
            }
        }
    }
}
