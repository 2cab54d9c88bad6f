package app.net;

/** The observer that HttpRequest.setMetricsListener registers. */
public interface MetricsListener extends MetricsObserver {
}
