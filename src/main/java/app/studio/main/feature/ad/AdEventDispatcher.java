package app.studio.main.feature.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import selvorix.AdError;
import selvorix.AdLoadListener;
import selvorix.AdOptions;
import selvorix.AdSession;
import selvorix.AdType;
import selvorix.AdUnit;

/** A page's card ad: one ad session for the position, shown in the page's frame once loaded. */
public final class AdEventDispatcher {
    public enum AdStyle {
        CARD_A
    }

    public static int currentShowType;

    public final int action;
    public final AdStyle style;
    public final FrameLayout container;
    public AdSession session;

    public AdEventDispatcher(Activity activity, int action, String positionId, AdStyle style, FrameLayout container, boolean load) {
        this.action = action;
        this.style = style;
        this.container = container;
        if (positionId == null || positionId.isEmpty()) {
            return;
        }
        session = new AdSession(activity, positionId, positionId, new AdOptions.Builder(AdType.INTERSTITIAL).build());
        session.setLoadListener(new AdLoadListener() {
            @Override
            public void onUnitFailed(AdError error, AdUnit unit) {
            }

            @Override
            public void onAllFailed(AdError error) {
            }

            @Override
            public void onLoaded(AdSession loaded, boolean fromCache) {
            }

            @Override
            public void onUnitRequested(AdUnit unit) {
            }
        });
        if (load) {
            session.load();
        }
    }

    public static void setCurrentShowType(int type) {
        currentShowType = type;
    }

    public final boolean isReady() {
        return session != null && session.isLoaded();
    }

    public final void show() {
        if (isReady()) {
            session.show(container);
        }
    }

    public final void destroy() {
        if (session != null) {
            session.release();
            session = null;
        }
    }
}
