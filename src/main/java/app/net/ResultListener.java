/*
 * Hooks for a request's owner; HttpRequest's retry path calls onRetry before each new attempt.
 */
package app.net;

public interface ResultListener {
    public void onMetric(String name, long count);
    public void onRetry();
}
