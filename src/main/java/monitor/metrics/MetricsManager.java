package monitor.metrics;

import app.metrics.MetricsListener;

/** Hands the metrics of each call to the listener that the app registers. */
public final class MetricsManager {
    public static app.net.MetricsListener listener;

    private MetricsManager() {
    }

    public static synchronized void setListener(app.net.MetricsListener newListener) {
        if (listener != null) {
            synchronized (MetricsListener.listeners) {
                MetricsListener.listeners.remove(listener);
            }
        }
        listener = newListener;
        MetricsListener.addListener(newListener);
    }
}
