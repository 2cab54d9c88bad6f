/*
 * Decides whether an ad held by AdWrapper may be shown and hands a permitted one to a subclass
 * that displays it. show() checks the placement's AdSwitch state, then isReady(), and only then
 * calls showInActivity(). Every refused path logs and calls onAdFailedToShow() on the listener if
 * one is set. ActivityBoundPresenter adds a third check, the currently tracked activity, before
 * calling showAd.
 */
package app.ad.activity;

import android.app.Activity;

import org.lorvaria.mediation.core.AdSwitch;

import ads.loader.AdWrapper;
import ads.loader.AdListener;
import app.imageload.Logger;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;
import app.activity.prompt.ActivityTracker;

public abstract class ActivityPresenter extends AdWrapper<AdListener, ActivityConfig> {

    public ActivityPresenter(ActivityConfig config) {
        super(config);
        Intrinsics.checkNotNullParameter(config, StringDecoder.decode(""));
    }

    /**
     * Public, so it can be called without going through show() and then skips the switch and
     * readiness checks; show() itself calls it only after both pass.
     */
    public abstract void showInActivity();

    /** The shown ad's impression and click, reported as the app's other interstitials are. */
    public final void reportImpression() {
        reportOperation("operation_inter_ad", "ad_impression", "inter");
    }

    public final void reportClick() {
        reportOperation("operation_inter_ad", "ad_click", "inter");
    }

    public final void show() {
        Logger.INSTANCE.info(getTag(), Intrinsics.stringPlus(getName(), StringDecoder.decode("")));
        // Ads switched off for this config: report the failure and stop.
        if (AdSwitch.getState(getConfig().getPlacementId()) == AdSwitch.State.OFF) {
            Logger.warn$default(Logger.INSTANCE, getTag(), Intrinsics.stringPlus(getName(), StringDecoder.decode("")), null, 4, null);
            AdListener adListener = getListener();
            // With no listener attached, a refusal is only logged and the caller gets no signal.
            if (adListener != null) {
                adListener.onAdFailedToShow();
            }
            return;
        }
        // Readiness is consulted only once the switch is not OFF, so an OFF switch refuses even a
        // fully loaded ad, and a not-ready ad on an enabled placement gets the same failure
        // callback.
        if (isReady()) {
            showInActivity();
        } else {
            Logger.warn$default(Logger.INSTANCE, getTag(), Intrinsics.stringPlus(getName(), StringDecoder.decode("")), null, 4, null);
            AdListener listener = getListener();
            if (listener != null) {
                listener.onAdFailedToShow();
            }
        }
    }

    /**
     * This presenter requires activity to display ad.
     */
    public static abstract class ActivityBoundPresenter extends ActivityPresenter {
        public ActivityBoundPresenter(ActivityConfig config) {
            super(config);
            Intrinsics.checkNotNullParameter(config, StringDecoder.decode(""));
        }

        @Override
        public final void showInActivity() {
            // The activity is looked up at show time rather than stored. If no activity is
            // tracked, the show fails here instead of reaching showAd.
            Activity activity = ActivityTracker.getActivity();
            if (activity == null) {
                Logger.warn$default(Logger.INSTANCE, getTag(), Intrinsics.stringPlus(getName(), StringDecoder.decode("")), null, 4, null);
                AdListener listener = getListener();
                if (listener != null) {
                    listener.onAdFailedToShow();
                }
                return;
            }
            showAd(activity);
        }

        /**
         * Show the ad with the current non-null activity.
         *
         * @param activity is nonnull
         */
        public abstract void showAd(Activity activity);
    }
}
