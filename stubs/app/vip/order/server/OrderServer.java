/*
 * Stand-in for the maker's VIP order server (order history and refunds), which can't be had:
 * a small HTTP server on this machine (127.0.0.1, a free port) that keeps the orders a test or run
 * gives it. The app is pointed at it by the HTTP layer's server setting (system property
 * app.net.server, BaseRequestBody.SERVER_PROPERTY).
 *   GET  /vip/order/list?page=N&size=M -> {"code":0,"data":{"list":[orders],"isEnd":0|1,"total":n}}
 *   POST /vip/order/refund {"orderId":..}  -> {"code":0,"data":{"orderId":..,"refundResult":bool,
 *        "timestamp":n,"signature":""}}; an unknown order answers code 1, a refunded one refundResult false
 *   GET  /vip/order/page               -> the order page (plain HTML)
 */
package app.vip.order.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OrderServer implements AutoCloseable {
    /** orderStatus of a refunded order. */
    public static final int REFUNDED = 5;

    private final HttpServer server;
    private final List<JSONObject> orders = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<JSONObject> refundRequests = new CopyOnWriteArrayList<>();
    private volatile int failuresLeft;

    public OrderServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds a paid order of [goodsName] at [price], paid at [payTime], giving VIP until [endTime]. */
    public OrderServer addOrder(String orderId, String goodsName, String price, long payTime, long endTime) {
        try {
            orders.add(new JSONObject().put("userId", "user-1").put("orderId", orderId).put("orderStatus", 1)
                    .put("payTime", payTime).put("startTime", payTime).put("endTime", endTime)
                    .put("goodsName", goodsName).put("channelId", "wechat").put("price", price));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** The next [count] requests answer 500, as a server that is down. */
    public void failNext(int count) {
        failuresLeft = count;
    }

    /** The paths (with queries) asked for, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The bodies of the refund requests, in order. */
    public List<JSONObject> refundRequests() {
        return new ArrayList<>(refundRequests);
    }

    public int statusOf(String orderId) {
        JSONObject order = find(orderId);
        return order == null ? -1 : order.optInt("orderStatus");
    }

    private JSONObject find(String orderId) {
        for (JSONObject o : orders) {
            if (o.optString("orderId").equals(orderId)) return o;
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        requests.add(query == null ? path : path + "?" + query);
        try {
            if (failuresLeft > 0) {
                failuresLeft--;
                send(exchange, 500, "down", "text/plain");
            } else if (path.equals("/vip/order/list")) {
                send(exchange, 200, list(intParam(query, "page", 1), intParam(query, "size", 10)), "application/json");
            } else if (path.equals("/vip/order/refund") && "POST".equals(exchange.getRequestMethod())) {
                send(exchange, 200, refund(new JSONObject(read(exchange.getRequestBody()))), "application/json");
            } else if (path.equals("/vip/order/page")) {
                send(exchange, 200, "<html><body><div id=\"orders\"></div></body></html>", "text/html");
            } else {
                send(exchange, 404, "", "text/plain");
            }
        } catch (JSONException e) {
            send(exchange, 400, "", "text/plain");
        } finally {
            exchange.close();
        }
    }

    private String list(int page, int size) throws JSONException {
        int from = Math.max(0, (page - 1) * size);
        int to = Math.min(orders.size(), from + size);
        JSONArray list = new JSONArray();
        for (int i = from; i < to; i++) list.put(orders.get(i));
        JSONObject data = new JSONObject().put("list", list).put("isEnd", to >= orders.size() ? 1 : 0)
                .put("total", orders.size());
        return new JSONObject().put("code", 0).put("data", data).toString();
    }

    private String refund(JSONObject request) throws JSONException {
        refundRequests.add(request);
        JSONObject order = find(request.optString("orderId"));
        if (order == null) {
            return new JSONObject().put("code", 1).put("msg", "no such order").toString();
        }
        boolean refunded = order.optInt("orderStatus") != REFUNDED;
        order.put("orderStatus", REFUNDED);
        JSONObject data = new JSONObject().put("orderId", order.optString("orderId")).put("refundResult", refunded)
                .put("timestamp", System.currentTimeMillis()).put("signature", "");
        return new JSONObject().put("code", 0).put("data", data).toString();
    }

    private static int intParam(String query, String name, int fallback) {
        if (query == null) return fallback;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return Integer.parseInt(pair.substring(eq + 1));
                } catch (NumberFormatException e) {
                    return fallback;
                }
            }
        }
        return fallback;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int code, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
