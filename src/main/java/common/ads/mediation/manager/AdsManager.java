package common.ads.mediation.manager;

import android.os.SystemClock;

import ad.mediation.config.AdEventCallback;
import ad.reward.view.GroMoreInterstitialAd2;
import ad.reward.view.RewardVideoAdapter;
import ads.loader.LoadCallback;
import app.ad.activity.ActivityConfig;
import app.ad.activity.ActivityPresenter;
import app.ad.container.ContainerPresenter;
import app.ads.activity.ActivityLoader;
import app.ads.activity.InterstitialPlacement;
import app.imageload.Cancelable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The ads of the newcomer guide, by position (key) and GroMore slot, through the GroMore-direct loaders and
 * their cache: a preload keeps one ad of the position; a request takes it, or waits for the preload under
 * way, or (load) loads one within the time-out; else onFailed. The AdMob slot ids are not used (the AdMob
 * adapters are left out); the native slot's loader (NativeAdLoader) is not in the build, so its requests fail.
 * A loader serves one load (a time-out cancels it for good), so each call takes a new one; the loaders of a
 * class share their cache and pool.
 */
public final class AdsManager {
    public static final AdsManager INSTANCE = new AdsManager();

    private AdsManager() {
    }

    public void preloadInterstitialAd(String key, String adPosId, String groMorePosId, long timeout) {
        new GroMoreInterstitialAd2().loadAsync(key, () -> interstitialConfig(key, groMorePosId, timeout));
    }

    public Cancelable requestInterstitialAd(String key, String adPosId, String groMorePosId, long timeout,
            boolean load, Function1<? super ActivityPresenter, Unit> onLoaded, Function0<Unit> onFailed) {
        return new GroMoreInterstitialAd2().scheduleLoad(key, () -> interstitialConfig(key, groMorePosId, timeout), load,
                callback(onLoaded, onFailed));
    }

    public void preloadRewardedAd(String key, String adPosId, String groMorePosId, long timeout) {
        new RewardVideoAdapter().loadAsync(key, () -> rewardedConfig(key, groMorePosId, timeout));
    }

    public Cancelable requestRewardedAd(String key, String adPosId, String groMorePosId, long timeout,
            boolean load, Function1<? super ActivityLoader, Unit> onLoaded, Function0<Unit> onFailed) {
        return new RewardVideoAdapter().scheduleLoad(key, () -> rewardedConfig(key, groMorePosId, timeout), load,
                callback(onLoaded, onFailed));
    }

    public void preloadNativeAd(String key, String channelId, String adPosId, String groMorePosId, long timeout) {
    }

    public Cancelable requestNativeAd(String key, String channelId, String adPosId, String groMorePosId,
            long timeout, boolean load, Function1<? super ContainerPresenter<AdEventCallback>, Unit> onLoaded,
            Function0<Unit> onFailed) {
        onFailed.invoke();
        return Cancelable.EMPTY.getCancelable();
    }

    private static ActivityConfig interstitialConfig(String key, String posId, long timeout) {
        return new ActivityConfig(key, posId, "inter", SystemClock.elapsedRealtime(), timeout);
    }

    private static InterstitialPlacement rewardedConfig(String key, String posId, long timeout) {
        return new InterstitialPlacement(key, posId, "reward", SystemClock.elapsedRealtime(), timeout);
    }

    private static <T> LoadCallback<T> callback(Function1<? super T, Unit> onLoaded, Function0<Unit> onFailed) {
        return new LoadCallback<T>() {
            @Override
            public void onSuccess(T ad) {
                onLoaded.invoke(ad);
            }

            @Override
            public void onFailure() {
                onFailed.invoke();
            }
        };
    }
}
