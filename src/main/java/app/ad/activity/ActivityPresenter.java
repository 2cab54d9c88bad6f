package app.ad.activity;

import android.app.Activity;

import org.lorvaria.mediation.core.AdSwitch;

import ads.loader.AdWrapper;
import ads.loader.AdListener;
import app.imageload.Logger;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;
import lib.ui.lifecycle.tracking.ActivityTracker;

public abstract class ActivityPresenter extends AdWrapper<AdListener, ActivityConfig> {

    public abstract String TAG();

    public ActivityPresenter(ActivityConfig config) {
        super(config);
        Intrinsics.checkNotNullParameter(config, StringDecoder.decode(""));
    }

    public abstract void showInActivity();

    public final void show() {
        Logger.INSTANCE.debug(TAG(), Intrinsics.stringPlus(getName(), StringDecoder.decode("")));
        // Ads switched off for this config: report the failure and stop.
        if (AdSwitch.getState(getConfig().getPlacementId()) == AdSwitch.State.OFF) {
            Logger.warn$default(Logger.INSTANCE, TAG(), Intrinsics.stringPlus(getName(), StringDecoder.decode("")), null, 4, null);
            AdListener adListener = getListener();
            if (adListener != null) {
                adListener.onShowFailed();
            }
            return;
        }
        if (isReady()) {
            showInActivity();
        } else {
            Logger.warn$default(Logger.INSTANCE, TAG(), Intrinsics.stringPlus(getName(), StringDecoder.decode("")), null, 4, null);
            AdListener listener = getListener();
            if (listener != null) {
                listener.onShowFailed();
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
            Activity activity = ActivityTracker.getCurrentActivity();
            if (activity == null) {
                Logger.warn$default(Logger.INSTANCE, TAG(), Intrinsics.stringPlus(getName(), StringDecoder.decode("")), null, 4, null);
                AdListener listener = getListener();
                if (listener != null) {
                    listener.onShowFailed();
                }
                return;
            }
            showWithActivity(activity);
        }

        /**
         * Show the ad with the current non-null activity.
         *
         * @param activity is nonnull
         */
        public abstract void showWithActivity(Activity activity);
    }
}
