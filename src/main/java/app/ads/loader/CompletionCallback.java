/*
 * No-argument, no-result callback with a single onComplete method.
 */
package app.ads.loader;

public interface CompletionCallback {
    void onComplete();
}
