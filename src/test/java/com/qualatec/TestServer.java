/*
 * Local HTTP server for tests: a handler records each request, then answers with the body and
 * status set for the exact path. Tests configure answers with answer, wait for requests through
 * requests or requestsTo, and close it to free the port.
 */
package com.qualatec;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain stand-in for the SDKs' servers: every host in src/test/resources/hosts is this machine,
 * so this answers them all on 127.0.0.1:80 with the bodies a test sets per path, 404 elsewhere,
 * and keeps each request as "path body" (the query string with the path for a GET).
 */
public class TestServer implements AutoCloseable {
    /**
     * Thread-safe list because the server thread appends while the test thread reads or iterates.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final HttpServer server;

    public TestServer() throws Exception {
        // Port 80 is fixed, so only one instance can be open at a time.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(path + (query == null ? "" : "?" + query) + " " + read(exchange.getRequestBody()));
            String body = answers.get(path);
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            // -1 tells HttpServer that no body follows, which an empty answer such as a 500 with
            // "" needs; an unset path gets 404.
            exchange.sendResponseHeaders(body == null ? 404 : statuses.get(path), bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** Answers requests for this path with the body, status 200. */
    public TestServer answer(String path, String body) {
        return answer(path, 200, body);
    }

    /** Answers requests for this path with the body and status. */
    public TestServer answer(String path, int status, String body) {
        // Status is stored before the body, so a handler that finds the body always finds its
        // status too; a second call replaces both.
        statuses.put(path, status);
        answers.put(path, body);
        return this;
    }

    /** The requests to paths that start with the prefix. */
    public List<String> requestsTo(String prefix) {
        // Returns a new list in arrival order, not a live view.
        List<String> found = new CopyOnWriteArrayList<>();
        for (String request : requests) {
            if (request.startsWith(prefix)) {
                found.add(request);
            }
        }
        return found;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        // Stops at once, without waiting for exchanges in progress.
        server.stop(0);
    }
}
