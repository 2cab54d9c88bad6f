package app.ads.activity;

import android.app.Activity;

import org.lorvaria.mediation.core.AdSwitch;

import ads.loader.AdListener;

import app.ads.mediation.loader.AdEventCallback;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

import app3.lifecycle.activity.top.TopActivityTracker;

import app.imageload.Logger;

// 继承时使用 <AdListener, InterstitialPlacement>
public abstract class ActivityLoader extends AdEventCallback<AdListener, InterstitialPlacement> {
    public abstract String getPlacementId();

    public static abstract class ActivityShowLoader extends ActivityLoader {
        public abstract void show(Activity activity, ResultCallback resultCallback);

        public ActivityShowLoader(InterstitialPlacement c) {
            super(c);
            Intrinsics.checkNotNullParameter(c, StringDecoder.decode(""));
        }

        // 默认参数桥接：掩码第 2 位置位时回调取 null
        public static void show$default(ActivityShowLoader activityShowLoader, Activity activity, ResultCallback resultCallback, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException(StringDecoder.decode(""));
            }
            activityShowLoader.show(activity, (i & 2) != 0 ? null : resultCallback);
        }

        @Override
        public final void showInternal(ResultCallback resultCallback) {
            Activity activity = TopActivityTracker.getTopActivity();
            if (activity == null) {
                Logger.log$default(Logger.INSTANCE, getPlacementId(), Intrinsics.stringPlus(getTag(), StringDecoder.decode("")), null, 4, null);
                AdListener callback = getCallback();
                if (callback != null) {
                    callback.onAdFailed();
                    return;
                }
                return;
            }
            show$default(this, activity, null, 2, null);
        }

    }

    public ActivityLoader(InterstitialPlacement c) {
        super(c);
        Intrinsics.checkNotNullParameter(c, StringDecoder.decode(""));
    }

    public abstract void showInternal(ResultCallback resultCallback);

    // 默认参数桥接：掩码第 1 位置位时回调取 null
    public static void showInternal$default(ActivityLoader activityLoader, ResultCallback resultCallback, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException(StringDecoder.decode(""));
        }
        activityLoader.showInternal((i & 1) != 0 ? null : resultCallback);
    }

    public final void showAd(ResultCallback resultCallback) {
        Logger.INSTANCE.log(getPlacementId(), Intrinsics.stringPlus(getTag(), StringDecoder.decode("")));
        AdSwitch.State decode = AdSwitch.decode(getPlacementSource().getSwitchKey());
        if (decode == AdSwitch.State.OFF) {
            Logger.log$default(Logger.INSTANCE, getPlacementId(), Intrinsics.stringPlus(getTag(), StringDecoder.decode("")), null, 4, null);
            AdListener callback = getCallback();
            if (callback != null) {
                callback.onAdFailed();
                return;
            }
            return;
        }
        if (isReady()) {
            showInternal$default(this, null, 1, null);
        } else {
            Logger.log$default(Logger.INSTANCE, getPlacementId(), Intrinsics.stringPlus(getTag(), StringDecoder.decode("")), null, 4, null);
            AdListener callback2 = getCallback();
            if (callback2 != null) {
                callback2.onAdFailed();
            }
        }
    }

    // 默认参数桥接：掩码第 1 位置位时回调取 null
    public static void showAd$default(ActivityLoader activityLoader, ResultCallback resultCallback, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException(StringDecoder.decode(""));
        }
        activityLoader.showAd((i & 1) != 0 ? null : resultCallback);
    }
}
