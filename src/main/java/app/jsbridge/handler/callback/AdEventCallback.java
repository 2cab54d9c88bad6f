/*
 * Readiness check that AdReadyHandler reads through CountingInputStream's static slot.
 */
package app.jsbridge.handler.callback;

public interface AdEventCallback {

    boolean isReady();
}
