package app.ads.mediation.util;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

import android.os.Handler;
import android.os.Looper;

import app.imageload.Cancelable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** What a GroMore ad that has filled tells of itself: the network that filled it and its price. */
public final class MediationAdUtils {
    private MediationAdUtils() {
    }

    public static String getNetworkName(GMInterstitialFullAd ad) {
        return networkOf(ad.getShowEcpm());
    }

    public static String getNetworkName(GMRewardAd ad) {
        return networkOf(ad.getShowEcpm());
    }

    public static String getNetworkName(GMSplashAd ad) {
        return networkOf(ad.getShowEcpm());
    }

    public static String getNetworkName(GMNativeAd ad) {
        return networkOf(ad.getShowEcpm());
    }

    /** The price the network bid, or null when it gave none. */
    public static Double getEcpm(GMInterstitialFullAd ad) {
        return priceOf(ad.getShowEcpm());
    }

    public static Double getEcpm(GMRewardAd ad) {
        return priceOf(ad.getShowEcpm());
    }

    public static Double getEcpm(GMSplashAd ad) {
        return priceOf(ad.getShowEcpm());
    }

    public static Double getEcpm(GMNativeAd ad) {
        return priceOf(ad.getShowEcpm());
    }

    private static String networkOf(GMAdEcpmInfo info) {
        return info == null ? null : info.getAdNetworkPlatformName();
    }

    private static Double priceOf(GMAdEcpmInfo info) {
        if (info == null || info.getPreEcpm() == null) {
            return null;
        }
        try {
            return Double.valueOf(info.getPreEcpm());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Runs a loader's load on the main thread, where GroMore loads; cancelling before it runs drops it. */
    public static Cancelable toCancelable(Function0<Unit> task) {
        Handler main = new Handler(Looper.getMainLooper());
        Runnable run = task::invoke;
        main.post(run);
        return () -> main.removeCallbacks(run);
    }
}
