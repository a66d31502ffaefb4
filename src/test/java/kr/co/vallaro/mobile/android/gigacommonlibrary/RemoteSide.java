/*
 * Starts an in-process HTTP server on a free loopback port as soon as it is built. Each request is
 * recorded into requests, optionally held on a latch, then answered with status 200, the current
 * answer and an optional Set-Cookie header. Tests point requests at url() and change answer,
 * setCookie or hold between calls. They must call stop() to free the port and its threads.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The remote side for the library's tests: a server on 127.0.0.1 that records each request and answers a set body. */
public class RemoteSide {
    /** Each request: method, query, body, cookie and the X-Token header. */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<Map<String, String>>();
    /**
     * Read on each request, so a test can change it between calls. volatile lets the server
     * threads see the change.
     */
    public volatile String answer = "ok";
    public volatile String setCookie;
    /** While set, each request waits for it before answering. */
    public volatile CountDownLatch hold;
    private final HttpServer server;

    public RemoteSide() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets a held request wait without stopping later requests from being
        // recorded.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Reads until end of stream, so the whole body is buffered before the request is
            // recorded.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            Map<String, String> request = new HashMap<String, String>();
            request.put("method", exchange.getRequestMethod());
            // The raw query keeps the percent-encoding as sent, so tests compare encoded forms. It
            // is null when the URL has no query.
            request.put("query", exchange.getRequestURI().getRawQuery());
            request.put("body", new String(body.toByteArray(), StandardCharsets.UTF_8));
            request.put("cookie", exchange.getRequestHeaders().getFirst("Cookie"));
            request.put("token", exchange.getRequestHeaders().getFirst("X-Token"));
            requests.add(request);
            try {
                if (hold != null) {
                    // Waits at most 10 seconds, so a test that never counts down still gets an
                    // answer instead of hanging.
                    hold.await(10, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag and answers anyway.
                Thread.currentThread().interrupt();
            }
            if (setCookie != null) {
                exchange.getResponseHeaders().add("Set-Cookie", setCookie);
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, and the two differ for
            // Korean text.
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    /** An address on this machine where nothing listens, so a connection to it is refused. */
    public static String refusedUrl() throws Exception {
        // Binding port 0 and closing at once yields a port that was just free. A connection to it
        // is refused unless something else takes the port in between.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/api";
    }

    public void stop() {
        // Delay 0 stops at once, without waiting for open exchanges.
        server.stop(0);
    }
}
