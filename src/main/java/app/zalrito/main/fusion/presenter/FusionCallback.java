/*
 * Listener for a chosen key, a retry request, or an error code.
 */
package app.zalrito.main.fusion.presenter;

public interface FusionCallback {

    void onSelected(String mapKey);

    void onRetry();

    void onError(String code);
}
