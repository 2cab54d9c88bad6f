package analytics.service;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.analytics3.AppUtils;
import app.link.route.deeplink.StringDecoder;
import app.net.HttpRequest;
import app.net.HttpResult;
import app.netinfo.NetworkUtils;
import app.network.BaseRequestHandler;
import app.network.upload.ReportRequestBody;
import okhttp3.Response;
import report.event.model.ReportEvent;
import tracking.events.PendingEvent;

/**
 * The analytics SDK's entry: the events the app's tracker hands on are uploaded to the report server
 * (the {@link #SERVER_PROPERTY} setting) in the first commit's report body ({@link ReportRequestBody}),
 * once the session has started after the privacy consent. The rules are those of the first commit's
 * uploader (app.model3.EventBatchUploader): an added event schedules an upload 500 ms later; offline,
 * or with no report server named, the events wait; at most 1000 wait (the oldest go first); an upload splits them into batches of 100
 * and sends the last batch first; a batch that fails is kept, with those not sent yet, for the next upload.
 * The first commit's SessionStatsUploader starts it: it names the session's tracker, hands on the SDK's
 * options and state flags, and has the events uploaded at once (flush) when the app's last screen stops.
 */
public final class Analytics {
    /** The setting (a system property such as http://127.0.0.1:8080) that names the report server. */
    public static final String SERVER_PROPERTY = "app.analytics.server";
    public static final int BATCH_SIZE = 100;
    public static final int MAX_PENDING = 1000;
    private static final long UPLOAD_DELAY_MS = 500;

    private static final Analytics instance = new Analytics();

    public final List<JSONObject> pendingEvents = new ArrayList<>();
    public volatile boolean started;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "analytics-upload");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> scheduled;
    public volatile String trackerName;
    public final Bundle options = new Bundle();
    public volatile int stateFlags;

    public static Analytics getInstance() {
        return instance;
    }

    /** The session starts: what waits is uploaded, and from now on each new event. */
    public void startSession() {
        started = true;
        scheduleUpload();
    }

    public void addEvent(JSONObject event) {
        synchronized (pendingEvents) {
            if (pendingEvents.size() >= MAX_PENDING) pendingEvents.remove(0);
            pendingEvents.add(event);
        }
        if (started) scheduleUpload();
    }

    /** A waiting event is taken back. */
    public void cancel(PendingEvent event) {
        synchronized (pendingEvents) {
            pendingEvents.remove(event.event);
        }
    }

    /** The tracker class (its name) the session runs under. */
    public void setActivity(String trackerName) {
        this.trackerName = trackerName;
    }

    public void sendBundle(Bundle options) {
        synchronized (this.options) {
            this.options.putAll(options);
        }
    }

    /** The app's state (in front, gone to the background...), as flags. */
    public void trackBackground(int flags) {
        stateFlags = flags;
    }

    /** How many screens this process has started (the app runs in one process). */
    public int getProcessCount(int pid, int count) {
        return count;
    }

    /** What waits is uploaded now, if the session has started. */
    public synchronized void flush() {
        if (!started) return;
        if (scheduled != null) scheduled.cancel(false);
        scheduled = executor.schedule(this::upload, 0, TimeUnit.MILLISECONDS);
    }

    private synchronized void scheduleUpload() {
        if (scheduled != null) scheduled.cancel(false);
        scheduled = executor.schedule(this::upload, UPLOAD_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private void upload() {
        // no report server named, or offline: the events wait
        if (System.getProperty(SERVER_PROPERTY) == null) return;
        Context context = AppUtils.getContext();
        if (context == null || !NetworkUtils.isOnline(context)) return;
        List<List<JSONObject>> batches = new ArrayList<>();
        synchronized (pendingEvents) {
            for (int i = 0; i < pendingEvents.size(); i += BATCH_SIZE) {
                batches.add(new ArrayList<>(pendingEvents.subList(i, Math.min(i + BATCH_SIZE, pendingEvents.size()))));
            }
            pendingEvents.clear();
        }
        for (int index = batches.size() - 1; index >= 0; index--) {
            if (!send(context, batches.get(index), index)) {
                List<JSONObject> unsent = new ArrayList<>();
                for (int i = 0; i <= index; i++) unsent.addAll(batches.get(i));
                synchronized (pendingEvents) {
                    pendingEvents.addAll(0, unsent);
                    while (pendingEvents.size() > MAX_PENDING) pendingEvents.remove(0);
                }
                return;
            }
        }
    }

    private static boolean send(Context context, List<JSONObject> batch, int index) {
        List<ReportEvent> events = new ArrayList<>();
        for (JSONObject event : batch) events.add(new ReportEvent(event));
        ReportRequestBody body = new ReportRequestBody(events, StringDecoder.decode(""), StringDecoder.decode(""), index, null) {
            @Override
            public String serverProperty() {
                return Analytics.SERVER_PROPERTY;
            }
        };
        HttpResult<Void> result = new HttpRequest<>(context, body, new BaseRequestHandler<Void>() {
            @Override
            public HttpResult<Void> parser(Response response) {
                return new HttpResult<>(0);
            }
        }).execute();
        return result.status == 0;
    }
}
