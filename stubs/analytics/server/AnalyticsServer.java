/*
 * Stand-in for the maker's analytics report server, which can't be had: a small HTTP server on this
 * machine (127.0.0.1, a free port) that receives the app's event reports and parses them. The app is
 * pointed at it by the app.analytics.server setting (analytics.service.Analytics.SERVER_PROPERTY).
 *   POST (any path) <body>: the report as the app's ReportRequestBody writes it, raw-deflated and each
 *     byte XORed with 127: a JSON object whose lists are the reported events ({"event", "time",
 *     "params"}) -> 200, and the events are kept; a body that doesn't read so -> 400.
 * A test may have it refuse the next requests (500) to see what the app does with a failed report.
 */
package analytics.server;

import app.net.server.LocalServer;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class AnalyticsServer extends LocalServer {
    private final List<List<JSONObject>> reports = new CopyOnWriteArrayList<>();
    private final AtomicInteger refusals = new AtomicInteger();

    public AnalyticsServer() throws IOException {
        super("127.0.0.1", 0);
    }

    /** Answers the next [count] reports with 500 and keeps none of them. */
    public void refuse(int count) {
        refusals.set(count);
    }

    /** The reports received so far (each its list of events), in order. */
    public List<List<JSONObject>> reports() {
        return new ArrayList<>(reports);
    }

    /** The events of every report received so far, in order. */
    public List<JSONObject> events() {
        List<JSONObject> all = new ArrayList<>();
        for (List<JSONObject> report : reports) all.addAll(report);
        return all;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 404, null, new byte[0]);
            return;
        }
        List<JSONObject> events;
        try {
            events = parse(readBody(exchange));
        } catch (JSONException | DataFormatException e) {
            send(exchange, 400, null, new byte[0]);
            return;
        }
        if (refusals.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
            send(exchange, 500, null, new byte[0]);
            return;
        }
        reports.add(events);
        send(exchange, 200, null, new byte[0]);
    }

    private static List<JSONObject> parse(byte[] body) throws DataFormatException, JSONException {
        byte[] deflated = new byte[body.length + 1]; // raw inflate may want a byte past the end
        for (int i = 0; i < body.length; i++) deflated[i] = (byte) (body[i] ^ 127);
        Inflater inflater = new Inflater(true);
        inflater.setInput(deflated);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) throw new DataFormatException("truncated");
                out.write(buffer, 0, n);
            }
        } finally {
            inflater.end();
        }
        JSONObject report = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        List<JSONObject> events = new ArrayList<>();
        for (Iterator<String> keys = report.keys(); keys.hasNext(); ) {
            JSONArray list = report.optJSONArray(keys.next());
            for (int i = 0; list != null && i < list.length(); i++) events.add(list.getJSONObject(i));
        }
        return events;
    }
}
