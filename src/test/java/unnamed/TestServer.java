package unnamed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A loopback HTTP server for tests: serves the bodies put under paths, 404 for the rest. Each body
 * has an ETag; a request that sends it back gets 304. Counts the requests of each path.
 */
public final class TestServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final Map<String, CountDownLatch> holds = new ConcurrentHashMap<>();
    private final Map<String, Long> sizes = new ConcurrentHashMap<>();

    public TestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = bodies.get(path);
            hits.merge(path, 1, Integer::sum);
            String etag = body == null ? null : "\"" + Arrays.hashCode(body) + "\"";
            if (statuses.containsKey(path)) {
                exchange.sendResponseHeaders(statuses.get(path), -1);
            } else if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                exchange.sendResponseHeaders(304, -1);
            } else {
                exchange.getResponseHeaders().set("ETag", etag);
                exchange.getResponseHeaders().set("Content-Type", types.get(path));
                exchange.sendResponseHeaders(200, sizes.getOrDefault(path, (long) body.length));
                try (OutputStream out = exchange.getResponseBody()) {
                    CountDownLatch hold = holds.get(path);
                    int half = hold == null ? 0 : body.length / 2;
                    out.write(body, 0, half);
                    out.flush();
                    if (hold != null) {
                        try {
                            hold.await(10, TimeUnit.SECONDS);
                        } catch (InterruptedException ignored) {
                            // The rest is sent at once.
                        }
                    }
                    out.write(body, half, body.length - half);
                }
            }
            exchange.close();
        });
        // Requests are answered in parallel, so a held one does not stop the others.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public String put(String path, String type, String body) {
        return put(path, type, body.getBytes(StandardCharsets.UTF_8));
    }

    public String put(String path, String type, byte[] body) {
        bodies.put(path, body);
        types.put(path, type);
        return url(path);
    }

    /** Sends the first half of path's body, then the rest once the latch is counted down. */
    public CountDownLatch hold(String path) {
        CountDownLatch latch = new CountDownLatch(1);
        holds.put(path, latch);
        return latch;
    }

    /** Announces size bytes for path's body, sends the body and drops the connection. */
    public void announce(String path, long size) {
        sizes.put(path, size);
    }

    /** Answers the requests of path with status and no body. */
    public String fail(String path, int status) {
        statuses.put(path, status);
        return url(path);
    }

    /** Serves an HTML page with the given title and body. */
    public String page(String path, String title, String body) {
        return put(path, "text/html; charset=utf-8",
                "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>");
    }

    /** How many requests path has had. */
    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
