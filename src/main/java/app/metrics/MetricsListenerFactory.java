/*
 * Gives OkHttp a fresh MetricsListener for each call, numbering calls from 1 with a counter shared
 * by all factory instances and passing debug as the listener's logging flag.
 */
package app.metrics;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.EventListener;

public class MetricsListenerFactory implements EventListener.Factory {

    /**
     * Static, so ids keep rising across every factory in the process.
     */
    public static AtomicInteger callCounter = new AtomicInteger();
    public boolean debug;

    public MetricsListenerFactory() {
        this(false);
    }

    public MetricsListenerFactory(boolean debug) {
        this.debug = debug;
    }

    @Override
    public EventListener create(Call call) {
        return new MetricsListener(callCounter.incrementAndGet(), debug);
    }
}
