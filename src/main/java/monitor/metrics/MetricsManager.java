package monitor.metrics;

import android.util.Log;

import app.metrics.MetricsListener;
import app.net.MetricsObserver;

/**
 * Hands the metrics of each call to the listener that the app registers. A listener that fails (the
 * analytics SDK's, whose hidden query mark reads "", cuts a url without a query at -1) fails only its
 * own report, not the call.
 */
public final class MetricsManager {
    public static app.net.MetricsListener listener;
    private static MetricsObserver observer;

    private MetricsManager() {
    }

    public static synchronized void setListener(app.net.MetricsListener newListener) {
        if (observer != null) {
            synchronized (MetricsListener.listeners) {
                MetricsListener.listeners.remove(observer);
            }
        }
        listener = newListener;
        observer = newListener == null ? null : metrics -> {
            try {
                newListener.onMetrics(metrics);
            } catch (RuntimeException e) {
                Log.w("Metrics", "metrics listener failed", e);
            }
        };
        MetricsListener.addListener(observer);
    }
}
