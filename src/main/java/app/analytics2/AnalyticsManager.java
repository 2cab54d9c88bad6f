/*
 * Wraps the static Main SDK calls behind atomic gate flags, so that no SDK call is made before the
 * SDK is ready. initOnce is the entry point. It lets only the first call through, loads the SDK
 * classes on the main thread, and then runs Main.init on a worker thread. That thread then sets
 * initialized and, if both id and store are given, applies the store and id and asks for a query
 * ID. Every other public method first checks enabled and then the flags it needs, and it returns
 * null, -1 or nothing while any of them is false.
 */
package app.analytics2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import cn.shuzilm.core.Main;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics.core.permission.BackPressHandler;

public class AnalyticsManager {
    /**
     * Set only by the worker thread in initInBackground, after Main.init returns without throwing.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set by initOnce before any SDK work starts, so it can be true while initialized is still
     * false.
     */
    public static AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set only by setStore; onEvent needs it as well as initialized.
     */
    public static AtomicBoolean configured = new AtomicBoolean(false);
    /**
     * Master switch, true by default; every public entry point checks it first.
     */
    public static AtomicBoolean enabled = new AtomicBoolean(true);

    public static void ensureSdkLoaded() {
        loadSdkClasses();
    }

    @MainThread
    public static void loadSdkClasses() {
        // The check needs only that the calling thread has some Looper, not the main one; a thread
        // without a Looper gets a RuntimeException.
        if (Looper.myLooper() == null) {
            throw new RuntimeException();
        }
        // Loads the two SDK classes up front; any failure, such as a class that cannot be found,
        // is swallowed, so startup goes on.
        try {
            Class.forName("cn.shuzilm.core.Main");
            Class.forName("cn.shuzilm.core.DUHelper");
        } catch (Throwable e) {
        }
    }

    /**
     * Returns -1 while any gate is closed; otherwise it returns the SDK's own result.
     */
    public static int setData(String key, String value) {
        if (!enabled.get()) return -1;
        if (!started.get()) return -1;
        if (!initialized.get()) return -1;
        return Main.setData(key, value);
    }

    public static void setStore(Context context, String store) {
        if (!enabled.get()) return;
        if (!started.get()) return;
        Main.setConfig("store", store);
        configured.set(true);
    }

    /**
     * Unlike the other wrappers, this does not check started; it needs initialized and configured,
     * which only happens after setStore has run.
     */
    public static Map onEvent(Context context, String data, String query, String tag, AnalyticsListener listener) {
        if (!enabled.get()) return null;
        if (!initialized.get() || !configured.get()) return null;
        return Main.onEvent(context, data, tag, 1, listener);
    }

    public static void init(Context context, String id, String store) {
        initInBackground(context, id, store);
    }

    public static void initInBackground(Context context, String id, String store) {
        // Main.init runs on this worker thread, so the caller, usually the main thread, is not
        // blocked; every Throwable after the report call is dropped.
        new Thread("SMI") {
            @Override
            public void run() {
                BackPressHandler.report(context, "du");
                try {
                    String s = "YOUR_SHUZILM_API_KEY";
                    Main.init(context, s);
                    // Must come before setStore, setData and getQueryId, because setData and
                    // getQueryId return early until it is true.
                    getInitialized().set(true);
                    // With a null id or store, the SDK is initialized but configured stays false,
                    // so onEvent keeps returning null.
                    if (store != null && id != null) {
                        AnalyticsManager.setStore(context, store);
                        AnalyticsManager.setData("id", id);
                        // Passes store as data, a null query and tag 1; the listener caches only a
                        // non-empty ID, so later fetchQueryId calls can skip the SDK.
                        getQueryId(context, store, null, 1, new AnalyticsListener() {
                            @Override
                            public void handler(String s) {
                                if (!TextUtils.isEmpty(s)) setQueryId(s);
                            }
                        });
                    }

                } catch (Throwable ignore) {
                }
            }
        }.start();

    }

    public static AtomicBoolean getInitialized() {
        return initialized;
    }

    public static String queryId;

    public static String setQueryId(String queryId) {
        AnalyticsManager.queryId = queryId;
        return queryId;
    }

    public static Map getQueryId(Context context, String data, String query, int tag, AnalyticsListener listener) {
        if (!enabled.get()) return null;
        if (!started.get()) return null;
        if (!initialized.get()) return null;
        return Main.getQueryID(context, data, query, tag, listener);
    }

    /**
     * Calls the SDK synchronously only while queryId is empty. For example, once the listener has
     * stored "abc", every call returns "abc", whatever data or query is passed.
     */
    public static String fetchQueryId(Context context, String data, String query) {
        if (!enabled.get()) return null;
        if (!started.get()) return null;
        if (!initialized.get()) return null;
        if (TextUtils.isEmpty(queryId)) queryId = Main.getQueryID(context, data, query);
        return queryId;

    }

    public static void initOnce(final Context context, final String id, final String store) {
        if (!enabled.get()) return;
        // getAndSet lets exactly one caller through; later calls return at once, even if that
        // first start fails later.
        if (started.getAndSet(true)) return;
        // If called off the main thread, the work is posted to the front of the main queue, so the
        // Looper check in loadSdkClasses passes and the SDK starts before queued work.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            loadSdkClasses();
            initInBackground(context, id, store);
        } else {
            new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    ensureSdkLoaded();
                    AnalyticsManager.init(context, id, store);
                }
            });
        }
    }

}
