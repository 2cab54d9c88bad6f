/*
 * Controls whether an ad tied to an InterstitialPlacement is shown. showAd logs the request and
 * asks AdSwitch about the config's placement id. If the switch is not OFF and isReady() is true,
 * it calls showInternal; otherwise the listener, if one is set, gets onAdFailedToShow. The nested
 * ActivityShowLoader implements showInternal by taking the current Activity from ActivityTracker
 * and passing it to its own abstract show. The static $default methods select a null callback by
 * mask bit.
 */
package app.ads.activity;

import android.app.Activity;

import org.lorvaria.mediation.core.AdSwitch;

import ads.loader.AdListener;

import ads.loader.AdWrapper;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

import app.activity.prompt.ActivityTracker;

import app.imageload.Logger;

// 继承时使用 <AdListener, InterstitialPlacement>
public abstract class ActivityLoader extends AdWrapper<AdListener, InterstitialPlacement> {
    /**
     * This value is used as the log key in every info and warn call; the switch lookup uses
     * getConfig().getPlacementId() instead.
     */
    public abstract String getPlacementId();

    /**
     * showInternal is final here, so every subclass goes through the activity lookup and its
     * failure path before show is reached.
     */
    public static abstract class ActivityShowLoader extends ActivityLoader {
        public abstract void show(Activity activity, ResultCallback resultCallback);

        public ActivityShowLoader(InterstitialPlacement c) {
            super(c);
            // This check runs after super(c), so a null placement reaches the superclass
            // constructor before it is rejected.
            Intrinsics.checkNotNullParameter(c, StringDecoder.decode(""));
        }

        // 默认参数桥接：掩码第 2 位置位时回调取 null
        public static void show$default(ActivityShowLoader activityShowLoader, Activity activity, ResultCallback resultCallback, int mask, Object marker) {
            // Every call shown here passes a null marker; any non-null value throws.
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecoder.decode(""));
            }
            activityShowLoader.show(activity, (mask & 2) != 0 ? null : resultCallback);
        }

        @Override
        public final void showInternal(ResultCallback resultCallback) {
            Activity activity = ActivityTracker.getActivity();
            // With no tracked Activity the ad is reported as failed instead of shown.
            if (activity == null) {
                Logger.warn$default(Logger.INSTANCE, getPlacementId(), Intrinsics.stringPlus(getTag(), StringDecoder.decode("")), null, 4, null);
                // With no listener attached, the failure is only logged.
                AdListener callback = getListener();
                if (callback != null) {
                    callback.onAdFailedToShow();
                    return;
                }
                return;
            }
            // Mask 2 has bit 2 set, so show always receives a null callback, whatever
            // resultCallback held.
            show$default(this, activity, null, 2, null);
        }

    }

    public ActivityLoader(InterstitialPlacement c) {
        super(c);
        Intrinsics.checkNotNullParameter(c, StringDecoder.decode(""));
    }

    public abstract void showInternal(ResultCallback resultCallback);

    // 默认参数桥接：掩码第 1 位置位时回调取 null
    public static void showInternal$default(ActivityLoader activityLoader, ResultCallback resultCallback, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException(StringDecoder.decode(""));
        }
        activityLoader.showInternal((mask & 1) != 0 ? null : resultCallback);
    }

    public final void showAd(ResultCallback resultCallback) {
        Logger.INSTANCE.info(getPlacementId(), Intrinsics.stringPlus(getTag(), StringDecoder.decode("")));
        // The switch is keyed by the config's placement id, not by getPlacementId().
        AdSwitch.State state = AdSwitch.getState(getConfig().getPlacementId());
        // Only OFF blocks the show; any other state goes on to the readiness check.
        if (state == AdSwitch.State.OFF) {
            Logger.warn$default(Logger.INSTANCE, getPlacementId(), Intrinsics.stringPlus(getTag(), StringDecoder.decode("")), null, 4, null);
            AdListener callback = getListener();
            if (callback != null) {
                callback.onAdFailedToShow();
                return;
            }
            return;
        }
        // Example: with the switch not OFF and isReady() true, the call is
        // showInternal$default(this, null, 1, null); bit 1 of mask 1 is set, so showInternal(null)
        // runs.
        if (isReady()) {
            showInternal$default(this, null, 1, null);
        } else {
            Logger.warn$default(Logger.INSTANCE, getPlacementId(), Intrinsics.stringPlus(getTag(), StringDecoder.decode("")), null, 4, null);
            // When the ad is not ready, the listener is told the same way as when the switch is
            // OFF.
            AdListener callback = getListener();
            if (callback != null) {
                callback.onAdFailedToShow();
            }
        }
    }

    // 默认参数桥接：掩码第 1 位置位时回调取 null
    public static void showAd$default(ActivityLoader activityLoader, ResultCallback resultCallback, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException(StringDecoder.decode(""));
        }
        activityLoader.showAd((mask & 1) != 0 ? null : resultCallback);
    }
}
