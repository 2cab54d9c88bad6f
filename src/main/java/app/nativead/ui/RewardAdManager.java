package app.nativead.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import app.analytics3.AppUtils;
import app.ads.splash.NameValue;
import app.stats.events.StatEvents;
import selvorix.AdError;
import selvorix.AdLoadListener;
import selvorix.AdOptions;
import selvorix.AdPreloader;
import selvorix.AdSession;
import selvorix.AdShowListener;
import selvorix.AdType;
import selvorix.AdUnit;

/**
 * The rewarded ads of the unlock dialogs: their events, the ad requested ahead for a placement,
 * and one placement's rewarded ad, loaded and then shown, whose listener hears the reward only
 * when the ad network reports it.
 */
public class RewardAdManager {

    /** Hears a rewarded ad: its request, its showing, its reward and its close. */
    public interface RewardAdListener {
        void onAdLoaded();

        void onAdFailed(NameValue error);

        /** There was no loaded ad to show. */
        void onAdFailed();

        void onAdImpression();

        void onAdRewarded();

        void onAdClosed();
    }

    private RewardAdListener listener;
    private AdSession session;

    public static void reportEvent(String name) {
        StatEvents.logEvent(name, 0, null);
    }

    public static void reportGroup(String name) {
        StatEvents.logEvent(name, 0, null);
    }

    /** Requests the placement's rewarded ad before the user asks for it; a request already made stands. */
    public static void preload(String placement) {
        AdPreloader.preload(AppUtils.getContext(), placement);
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void detachListener() {
        listener = null;
    }

    /**
     * Requests the placement's rewarded ad, or takes the one preloaded for it; the listener hears
     * it loaded or failed.
     */
    public void loadAd(String scene, String placement) {
        cancel();
        AdSession ahead = AdPreloader.take(placement);
        if (ahead != null && ahead.isLoaded()) {
            session = ahead;
            if (listener != null) {
                listener.onAdLoaded();
            }
            return;
        } else if (ahead != null) {
            ahead.clearListeners();
            ahead.release();
        }
        final AdSession request = new AdSession(AppUtils.getContext(), placement, placement,
                new AdOptions.Builder(AdType.REWARDED).build());
        session = request;
        request.setLoadListener(new AdLoadListener() {
            @Override
            public void onUnitFailed(AdError error, AdUnit unit) {
            }

            @Override
            public void onAllFailed(AdError error) {
                if (listener != null) {
                    listener.onAdFailed(new NameValue(String.valueOf(error.code), error.message));
                }
            }

            @Override
            public void onLoaded(AdSession loaded, boolean fromCache) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onUnitRequested(AdUnit unit) {
            }
        });
        request.load();
    }

    public boolean isLoaded() {
        return session != null && session.isLoaded();
    }

    /**
     * Shows the loaded ad in a full-screen window over the activity and its dialogs; its reward
     * comes only from the ad network.
     */
    public void showAd(Activity activity) {
        if (!isLoaded()) {
            if (listener != null) {
                listener.onAdFailed();
            }
            return;
        }
        final Dialog window = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout frame = new FrameLayout(activity);
        window.setContentView(frame);
        window.setCancelable(false);
        window.show();
        session.setShowListener(new AdShowListener() {
            @Override
            public void onAdShown() {
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdSkip() {
                window.dismiss();
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdRewarded() {
                if (listener != null) {
                    listener.onAdRewarded();
                }
            }

            @Override
            public void onAdTimeOver() {
                window.dismiss();
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        session.show(frame);
    }

    /** Drops the request or the ad not yet shown. */
    public void cancel() {
        if (session != null) {
            session.clearListeners();
            session.release();
            session = null;
        }
    }

    public void release(String reason) {
        cancel();
        listener = null;
    }
}
