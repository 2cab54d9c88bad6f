package sspserver;

/*
 * Stand-in for the ad service that the app's own ad library (org.lorvaria.ssplib) asks for ads,
 * which can't be had. It runs on this machine; the library reaches it through the HTTP layer's
 * server setting (system property app.net.server, see app.net.BaseRequestBody).
 *
 * It serves what a test or run gives it: an ad request (POST /) is answered with
 * {"code": c, "msg": m, "ads": {placement: {"": [[offer, ...]]}}} for every placement that has
 * offers (the shape SspJson.parseAdData reads); with none the answer has no ads (no fill). Any
 * other path is a tracking or landing URL of an offer: it is answered 200 and counted, so a run
 * can see which impressions and clicks were reported.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SspAdServer {
    private final HttpServer server;
    private final Map<String, List<JSONObject>> offers = new ConcurrentHashMap<>();
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile int code;
    private volatile String message = "";

    private SspAdServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the service on this machine, on the given port (0: any free port). */
    public static SspAdServer start(int port) throws IOException {
        SspAdServer ads = new SspAdServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        ads.server.createContext("/", ads::handle);
        ads.server.start();
        return ads;
    }

    public void stop() {
        server.stop(0);
    }

    /** The server's base URL, the value for the app.net.server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds an offer for a placement; later ad requests are answered with it. */
    public void addOffer(String placementId, JSONObject offer) {
        offers.computeIfAbsent(placementId, k -> new CopyOnWriteArrayList<>()).add(offer);
    }

    /** The code and message of later answers (0: handled). */
    public void setAnswer(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The paths (with query) of the tracking and landing URLs requested so far. */
    public List<String> hits() {
        return Collections.unmodifiableList(new ArrayList<>(hits));
    }

    /** The bodies of the ad requests received so far. */
    public List<String> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().toString();
        byte[] answer;
        String type;
        try {
            if ("POST".equals(exchange.getRequestMethod()) && "/".equals(exchange.getRequestURI().getPath())) {
                requests.add(read(exchange.getRequestBody()));
                answer = adAnswer().toString().getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            } else {
                hits.add(path);
                answer = "<html><body>ad</body></html>".getBytes(StandardCharsets.UTF_8);
                type = "text/html";
            }
        } catch (JSONException e) {
            answer = new byte[0];
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private JSONObject adAnswer() throws JSONException {
        JSONObject ads = new JSONObject();
        for (Map.Entry<String, List<JSONObject>> placement : offers.entrySet()) {
            JSONArray list = new JSONArray();
            for (JSONObject offer : placement.getValue()) {
                list.put(offer);
            }
            ads.put(placement.getKey(), new JSONObject().put("", new JSONArray().put(list)));
        }
        return new JSONObject().put("code", code).put("msg", message).put("ads", ads);
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
