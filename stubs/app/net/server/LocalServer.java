/*
 * Stand-in support: what the stand-in servers under stubs/ (content, config, VIP order, face cloud and
 * ad service) share. A small HTTP server on this machine (the JDK's com.sun.net.httpserver) at the
 * given host and port (0: any free port); every request's path (with its query) is kept, then handed to
 * the server's own handle, and the exchange is closed after it.
 */
package app.net.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class LocalServer implements AutoCloseable {
    private final HttpServer server;
    private final String host;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    protected LocalServer(String host, int port) throws IOException {
        this.host = host;
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String path = exchange.getRequestURI().getPath();
            paths.add(query == null ? path : path + "?" + query);
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** Answers one request. */
    protected abstract void handle(HttpExchange exchange) throws IOException;

    /** The server's base URL. */
    public String url() {
        return "http://" + host + ":" + server.getAddress().getPort();
    }

    /** The paths (with queries) asked for, in order. */
    protected List<String> paths() {
        return new ArrayList<>(paths);
    }

    /** The value of [name] in a query (a=1&b=2); "" when it has none. */
    protected static String param(String query, String name) {
        if (query != null) {
            for (String part : query.split("&")) {
                if (part.startsWith(name + "=")) return part.substring(name.length() + 1);
            }
        }
        return "";
    }

    /** The number [name] in a query; fallback when it has none or not a number. */
    protected static int intParam(String query, String name, int fallback) {
        try {
            return Integer.parseInt(param(query, name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    protected static byte[] readBody(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    protected static String bodyText(HttpExchange exchange) throws IOException {
        return new String(readBody(exchange), StandardCharsets.UTF_8);
    }

    /** Answers [status] with [body] (none when empty), of Content-Type [type] (null: no header). */
    protected static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    protected static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
