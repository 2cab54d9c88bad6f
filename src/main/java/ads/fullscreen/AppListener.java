package ads.fullscreen;

import ad.callback.AdCallback;

/** A hook on every native ad unit's session (SessionManager): each does nothing unless overridden. */
public interface AppListener {
    default void onDismiss(SessionManager session, String placementId) {
    }

    default void onShow(SessionManager session, String placementId) {
    }

    default void onEvent(SessionManager session, AdCallback callback, String placementId) {
    }

    default void onReady(SessionManager session, String placementId) {
    }
}
