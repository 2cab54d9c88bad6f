package common.ads.mediation.manager;

import android.os.SystemClock;

import ad.mediation.config.AdEventCallback;
import ad.mediation.config.AdManager;
import ad.mediation.config.CountingInputStream;
import ad.reward.view.GroMoreInterstitialAd2;
import ad.reward.view.RewardVideoAdapter;
import ad.reward.view.SplashAdLoader;
import ads.loader.LoadCallback;
import app.ad.activity.ActivityConfig;
import app.ad.activity.ActivityPresenter;
import app.ad.container.ContainerPresenter;
import app.ads.activity.ActivityLoader;
import app.ads.activity.InterstitialPlacement;
import app.ads.splash2.SplashLoader;
import app.imageload.Cancelable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The ads of the newcomer guide, by position (key) and GroMore slot, through the GroMore-direct loaders and
 * their cache: a preload keeps one ad of the position; a request takes it, or waits for the preload under
 * way, or (load) loads one within the time-out; else onFailed. The AdMob slot ids are not used (the AdMob
 * adapters are left out); the native slot's loader (NativeAdLoader) is not in the build, so its requests fail.
 * Each load has its own loader: a loader whose load timed out stays cancelled, while its cache is shared by class.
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

    /** The splash's load time-out when its caller gives none (the GroMore splash slot's own). */
    public static final long SPLASH_TIMEOUT_MILLIS = 15000L;

    /** Whether a splash of the position is loaded and waiting. */
    public boolean canLoadSplash(String key) {
        return new SplashAdLoader().contains(key);
    }

    /** Takes the waiting splash of the position. */
    public SplashLoader<AdManager> getCacheSplashAd(String key) {
        return new SplashAdLoader().peek(key);
    }

    public void preloadSplashAd(String key, String adPosId, String groMorePosId, CountingInputStream network) {
        new SplashAdLoader().loadAsync(key, () -> splashConfig(key, groMorePosId, network, null));
    }

    /** The splash through the GroMore slot; the network config is the fallback network's (null: none). */
    public Cancelable loadSplashAd(String key, String adPosId, String groMorePosId, CountingInputStream network,
            Long timeout, boolean load, Function1<? super SplashLoader<AdManager>, Unit> onLoaded, Function0<Unit> onFailed) {
        return new SplashAdLoader().scheduleLoad(key, () -> splashConfig(key, groMorePosId, network, timeout), load,
                callback(onLoaded, onFailed));
    }

    private static AdManager splashConfig(String key, String posId, CountingInputStream network, Long timeout) {
        return new AdManager(key, posId, "splash", SystemClock.elapsedRealtime(), network,
                timeout == null ? SPLASH_TIMEOUT_MILLIS : timeout);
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
