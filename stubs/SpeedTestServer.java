// Stand-in for the public speed-test servers and the provider look-up that the app's library calls:
// a small HTTP server for this machine, on the JDK's HttpServer.
//   java stubs/SpeedTestServer.java PORT      (then run the app with -Dspeedtestlib.host=http://127.0.0.1:PORT)
// GET  /api/js/servers  lists this server as the only one, its url built from the request's host and port
// GET  /json            names a provider from the caller's address
// GET  /speedtest/<any> serves random bytes (the download)
// POST /speedtest/upload.php reads and counts what is posted
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class SpeedTestServer {
    /** Size of the download payload. */
    static final int DOWNLOAD_BYTES = 8 * 1024 * 1024;
    /** Bytes received by upload.php since start. */
    public static final AtomicLong uploadedBytes = new AtomicLong();

    private SpeedTestServer() {
    }

    /** Starts the server on the loopback address; port 0 picks a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/js/servers", exchange -> {
            String host = exchange.getRequestHeaders().getFirst("Host");
            send(exchange, 200, "[{\"url\":\"http://" + host + "/speedtest/upload.php\",\"name\":\"" + host + "\"}]");
        });
        server.createContext("/json", exchange -> {
            String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
            send(exchange, 200, "{\"isp\":\"Local network " + caller + "\"}");
        });
        server.createContext("/speedtest/", SpeedTestServer::speedTest);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private static void speedTest(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().endsWith("/upload.php")) {
            long size = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = exchange.getRequestBody()) {
                for (int n; (n = in.read(buffer)) >= 0; ) size += n;
            }
            uploadedBytes.addAndGet(size);
            send(exchange, 200, "size=" + size);
        } else if ("GET".equals(exchange.getRequestMethod())) {
            byte[] chunk = new byte[64 * 1024];
            new Random().nextBytes(chunk);
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, DOWNLOAD_BYTES);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int sent = 0; sent < DOWNLOAD_BYTES; sent += chunk.length) out.write(chunk);
            }
        } else {
            send(exchange, 405, "method not allowed");
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("speed-test stub server on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
