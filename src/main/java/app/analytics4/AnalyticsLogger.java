/*
 * Collects analytics events into Bundles and forwards them to a single static EventSink, dropping
 * them silently until setEventSink has installed one. The send/sendInternal path and the
 * sendNamed/sendNamedWithSource path each build a Bundle from the page name and optional source.
 * Each path passes its own fixed integer version to the sink, and calls the sink's default-event
 * method when no event name is given. A separate static listener map receives Bundles only through
 * dispatchToListeners, independent of the sink.
 */
package app.analytics4;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsLogger {
    /**
     * Keyed by an arbitrary string, so registering under an existing key replaces the earlier
     * listener; null values are tolerated and skipped.
     */
    public static HashMap<String, EventListener2> listeners = new HashMap<>();

    /**
     * Null until setEventSink runs; every send method checks it, so events logged earlier are lost
     * rather than queued.
     */
    public static EventSink sink;

    /**
     * Rejects null, so once set the sink can be replaced but never cleared through this method.
     */
    public static void setEventSink(EventSink eventSink) {
        if (eventSink == null) {
            throw new IllegalArgumentException("ProxyAlexReporter can not be empty");
        }
        AnalyticsLogger.sink = eventSink;
    }

    public static void send(String eventName, String pageName){
        send(eventName, pageName, null);
    }

    public static void send(String eventName, String pageName, String fromSource){
        sendInternal(eventName, pageName, fromSource, null);
    }

    /**
     * Unlike send, this path never carries a flag and reports with the 67262581 version instead of
     * 67240565.
     */
    public static void sendNamed(String eventName, String path) {
        sendNamedWithSource(eventName, path, null);
    }

    public static void sendNamedWithSource(String eventName, String path, String fromSource) {
        // An empty or null path drops the event entirely, even when an event name is present.
        if (!TextUtils.isEmpty(path)) {
            Bundle bundle = new Bundle();
            bundle.putString("name_s", path);
            if (!TextUtils.isEmpty(fromSource)) {
                bundle.putString("from_source_s", fromSource);
            }
            if (TextUtils.isEmpty(eventName)) {
                sendDefault(bundle);
            } else {
                sendCustomEventNew(eventName, bundle);
            }
        }
    }

    /**
     * For example, sendInternal("click", "home", "", "x") yields a Bundle with name_s=home and
     * flag_s=x, skips from_source_s because it is empty, and goes to sendCustomEvent.
     */
    public static void sendInternal(String eventName, String pageName, String fromSource, String f) {
        if (!TextUtils.isEmpty(pageName)) {
            Bundle bundle = new Bundle();
            bundle.putString("name_s", pageName);
            if (!TextUtils.isEmpty(fromSource)) {
                bundle.putString("from_source_s", fromSource);
            }
            if (!TextUtils.isEmpty(f)) {
                bundle.putString("flag_s", f);
            }
            if (TextUtils.isEmpty(eventName)) {
                sendLegacyDefault(bundle);
            } else {
                sendCustomEvent(eventName, bundle);
            }
        }
    }

    public static void sendDefault(Bundle bundle) {
        if (sink != null) {
            sink.logDefaultEvent(67262581, bundle);
        }
    }

    public static void sendLegacyDefault(Bundle bundle) {
        if (sink != null) {
            sink.logDefaultEvent(67240565, bundle);
        }
    }

    public static void sendCustomEventNew(String eventName, Bundle bundle) {
        if (sink != null) {
            sink.logCustomEvent(eventName, 67262581, bundle);
        }
    }

    public static void sendCustomEvent(String eventName, Bundle bundle) {
        if (sink != null) {
            sink.logCustomEvent(eventName, 67240565, bundle);
        }
    }

    public static EventSink getSink() {
        return sink;
    }

    /**
     * Any exception from a listener ends the loop and is discarded, so listeners later in the
     * map's iteration order are not called for that Bundle.
     */
    public static void dispatchToListeners(Bundle bundle) {
        try {
            if (!listeners.isEmpty()) {
                for (Map.Entry<String, EventListener2> entry : listeners.entrySet()) {
                    EventListener2 listener = entry.getValue();
                    if (listener != null) {
                        listener.onEvent(bundle);
                    }
                }
            }
        } catch (Exception ignored) { }

    }

    public interface EventListener2 {
        void onEvent(Bundle bundle);
    }

    public interface EventSink {
        void logDefaultEvent(int version, Bundle bundle);
        void logCustomEvent(String eventName, int version, Bundle bundle);
    }
}
