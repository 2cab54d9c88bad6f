package app.net;

/** Is told the metrics of each finished call. */
public interface MetricsObserver {
    void onMetrics(RequestMetrics metrics);
}
