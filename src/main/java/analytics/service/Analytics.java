package analytics.service;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Iterator;

import app.core.AppConfig;
import app.link.route.deeplink.StringDecoder;
import app.model3.EventBatchUploader;
import events.data.model.TrackedEvent;
import sdk.config.internal.mode.UploadMode;
import sdk.config.internal.remote.RemoteConfig;
import tracking.events.PendingEvent;

/**
 * The analytics SDK's entry: the events the app's tracker and the SDK's event queue hand on go to the batch
 * uploader ({@link EventBatchUploader}), which sends them in the report body to the
 * report server (the {@link #SERVER_PROPERTY} setting) once the session has started after the privacy consent.
 * SessionStatsUploader starts it: it names the session's tracker, hands on the SDK's
 * options and state flags, and has the events uploaded at once (flush) when the app's last screen stops.
 */
public final class Analytics {
    /** The setting (a system property such as http://127.0.0.1:8080) that names the report server. */
    public static final String SERVER_PROPERTY = "app.analytics.server";

    private static final Analytics instance = new Analytics();

    private Uploader uploader;
    public volatile String trackerName;
    public final Bundle options = new Bundle();
    public volatile int stateFlags;

    public static Analytics getInstance() {
        return instance;
    }

    /** The SDK's uploader, made on first use, and again if its thread has ended. */
    public synchronized Uploader uploader() {
        if (uploader == null || !uploader.handler.getLooper().getThread().isAlive()) uploader = new Uploader();
        return uploader;
    }

    /** The session starts: the SDK's settings name the report server, and what waits is uploaded. */
    public void startSession() {
        AppConfig.start(new RemoteConfig(SERVER_PROPERTY, StringDecoder.decode(""), StringDecoder.decode("")));
        flush();
    }

    /** An event to upload soon. */
    public void addEvent(JSONObject event) {
        uploader().addEvent(new TrackedEvent(event), UploadMode.PENDING.ordinal());
    }

    /** A waiting event is taken back. */
    public void cancel(PendingEvent event) {
        String json = event.event.toString();
        synchronized (uploader().pendingEvents) {
            for (Iterator<TrackedEvent> it = uploader().pendingEvents.iterator(); it.hasNext(); ) {
                if (it.next().json.equals(json)) it.remove();
            }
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
    public void flush() {
        if (AppConfig.instance() != null && !uploader().uploading.get()) uploader().scheduleRetry(StringDecoder.decode(""));
    }

    /** The SDK's uploader: its own thread, its store of unsent events, two tries a request. */
    public static final class Uploader extends EventBatchUploader {
        @Override
        public String getThreadName() {
            return "analytics-upload";
        }

        @Override
        public String getRetryQueue() {
            return "analytics_events";
        }

        @Override
        public int getMaxAttempts() {
            return 2;
        }
    }
}
