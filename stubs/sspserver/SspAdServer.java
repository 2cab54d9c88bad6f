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

import app.net.server.LocalServer;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SspAdServer extends LocalServer {
    private final Map<String, List<JSONObject>> offers = new ConcurrentHashMap<>();
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile int code;
    private volatile String message = "";

    private SspAdServer(int port) throws IOException {
        super("127.0.0.1", port);
    }

    /** Starts the service on this machine, on the given port (0: any free port). */
    public static SspAdServer start(int port) throws IOException {
        return new SspAdServer(port);
    }

    public void stop() {
        close();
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

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            if ("POST".equals(exchange.getRequestMethod()) && "/".equals(exchange.getRequestURI().getPath())) {
                requests.add(bodyText(exchange));
                send(exchange, 200, "application/json", adAnswer().toString());
            } else {
                hits.add(exchange.getRequestURI().toString());
                send(exchange, 200, "text/html", "<html><body>ad</body></html>");
            }
        } catch (JSONException e) {
            send(exchange, 200, "text/plain", "");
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
}
