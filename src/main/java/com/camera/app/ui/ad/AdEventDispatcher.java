package com.camera.app.ui.ad;

import android.content.Context;
import android.widget.FrameLayout;

import selvorix.AdError;
import selvorix.AdLoadListener;
import selvorix.AdOptions;
import selvorix.AdSession;
import selvorix.AdShowListener;
import selvorix.AdType;
import selvorix.AdUnit;

/**
 * A native ad shown in a page's or dialog's frame: one ad session for the position, requested on
 * show() and put into the frame once it has loaded. Nothing is requested without a position id.
 */
public final class AdEventDispatcher {
    public enum AdStyle {
        LARGE,
        LARGE2,
        SHOT_LARGE,
        SHOT_SMALL,
        CARD_A
    }

    /** Hears the native ad's load, click, failure and close. */
    public interface NativeAdListener {
        void onAdLoaded();

        void onAdClick();

        default void onAdFailed() {
        }

        default void onAdClosed() {
        }
    }

    public final int position;
    public final String positionId;
    public final AdStyle style;
    public final FrameLayout container;
    public AdSession session;
    public NativeAdListener listener;
    private Runnable onLoaded;
    private Runnable onCloseAction;
    private boolean showWhenLoaded;
    private boolean requested;

    public AdEventDispatcher(Context context, int position, String positionId, AdStyle style, FrameLayout container) {
        this(context, position, positionId, style, container, false);
    }

    public AdEventDispatcher(Context context, int position, String positionId, AdStyle style, FrameLayout container, boolean load) {
        this.position = position;
        this.positionId = positionId;
        this.style = style;
        this.container = container;
        if (positionId == null || positionId.isEmpty()) {
            return;
        }
        session = new AdSession(context, positionId, positionId, new AdOptions.Builder(AdType.INTERSTITIAL).build());
        session.setLoadListener(new AdLoadListener() {
            @Override
            public void onUnitFailed(AdError error, AdUnit unit) {
            }

            @Override
            public void onAllFailed(AdError error) {
                if (listener != null) {
                    listener.onAdFailed();
                }
            }

            @Override
            public void onLoaded(AdSession loaded, boolean fromCache) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
                if (onLoaded != null) {
                    onLoaded.run();
                }
                if (showWhenLoaded) {
                    show();
                }
            }

            @Override
            public void onUnitRequested(AdUnit unit) {
            }
        });
        session.setShowListener(new AdShowListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            /** The user closed the ad. */
            @Override
            public void onAdSkip() {
                if (listener != null) {
                    listener.onAdClosed();
                }
                if (onCloseAction != null) {
                    onCloseAction.run();
                }
            }

            @Override
            public void onAdTimeOver() {
            }
        });
        if (load) {
            requested = true;
            session.load();
        }
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void setOnLoaded(Runnable onLoaded) {
        this.onLoaded = onLoaded;
    }

    public void setOnCloseAction(Runnable onCloseAction) {
        this.onCloseAction = onCloseAction;
    }

    /** Shows the ad in the frame for the page that asks (see show()). */
    public void load(String page) {
        show();
    }

    public boolean isLoaded() {
        return session != null && session.isLoaded();
    }

    /** Shows the ad in the frame; one not loaded yet is requested and shown when it comes. */
    public void show() {
        if (session == null) {
            return;
        }
        if (session.isLoaded()) {
            showWhenLoaded = false;
            session.show(container);
        } else {
            showWhenLoaded = true;
            if (!requested) {
                requested = true;
                session.load();
            }
        }
    }

    public void destroy() {
        if (session != null) {
            session.release();
            session = null;
        }
    }
}
