package common.ads.mediation.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.util.HashMap;
import java.util.Map;

import ad.mediation.config.AdEventCallback;
import ad.reward.view.InterstitialAdAdapter;
import ads.loader.AdWrapper;
import app.activity.prompt.ActivityTracker;
import app.ad.activity.ActivityConfig;
import app.ad.activity.ActivityPresenter;
import app.ad.container.ContainerPresenter;
import app.ads.activity.ActivityLoader;
import app.imageload.Cancelable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The ads of the newcomer guide, by position (key) and GroMore slot: a preload keeps one ad a position ready;
 * a request hands a ready one (useCache) or one loaded within the time-out to onLoaded, else calls onFailed.
 * Interstitials load through GroMore's full-screen ad; the rewarded and native presenters of this layer
 * (ActivityLoader, ContainerPresenter over a sized slot) have no loader in the build, so their requests fail.
 */
public final class AdsManager {
    public static final AdsManager INSTANCE = new AdsManager();

    /** Loads one ad for a position; the answer comes once, on the main thread. */
    interface Loader<T> {
        void load(Activity activity, String key, String posId, Function1<T, Unit> onLoaded, Function0<Unit> onFailed);
    }

    private final Map<String, AdWrapper<?, ?>> readyAds = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdsManager() {
    }

    public void preloadInterstitialAd(String key, String adPosId, String groMorePosId, long timeout) {
        preload(key, groMorePosId, AdsManager::loadInterstitial);
    }

    public Cancelable requestInterstitialAd(String key, String adPosId, String groMorePosId, long timeout,
            boolean useCache, Function1<? super ActivityPresenter, Unit> onLoaded, Function0<Unit> onFailed) {
        return request(key, groMorePosId, timeout, useCache, AdsManager::loadInterstitial, onLoaded, onFailed);
    }

    public void preloadRewardedAd(String key, String adPosId, String groMorePosId, long timeout) {
        preload(key, groMorePosId, null);
    }

    public Cancelable requestRewardedAd(String key, String adPosId, String groMorePosId, long timeout,
            boolean useCache, Function1<? super ActivityLoader, Unit> onLoaded, Function0<Unit> onFailed) {
        return request(key, groMorePosId, timeout, useCache, (Loader<ActivityLoader>) null, onLoaded, onFailed);
    }

    public void preloadNativeAd(String key, String channelId, String adPosId, String groMorePosId, long timeout) {
        preload(key, groMorePosId, null);
    }

    public Cancelable requestNativeAd(String key, String channelId, String adPosId, String groMorePosId,
            long timeout, boolean useCache, Function1<? super ContainerPresenter<AdEventCallback>, Unit> onLoaded,
            Function0<Unit> onFailed) {
        return request(key, groMorePosId, timeout, useCache, (Loader<ContainerPresenter<AdEventCallback>>) null,
                onLoaded, onFailed);
    }

    private <T extends AdWrapper<?, ?>> void preload(String key, String posId, Loader<T> loader) {
        AdWrapper<?, ?> ready = readyAds.get(key);
        Activity activity = ActivityTracker.getActivity();
        if (loader == null || (ready != null && ready.isReady()) || activity == null) {
            return;
        }
        loader.load(activity, key, posId, ad -> {
            readyAds.put(key, ad);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
    }

    @SuppressWarnings("unchecked")
    private <T extends AdWrapper<?, ?>> Cancelable request(String key, String posId, long timeout, boolean useCache,
            Loader<T> loader, Function1<? super T, Unit> onLoaded, Function0<Unit> onFailed) {
        AdWrapper<?, ?> ready = readyAds.remove(key);
        if (useCache && ready != null && ready.isReady()) {
            onLoaded.invoke((T) ready);
            return Cancelable.EMPTY.getCancelable();
        }
        Activity activity = ActivityTracker.getActivity();
        if (loader == null || activity == null) {
            onFailed.invoke();
            return Cancelable.EMPTY.getCancelable();
        }
        final boolean[] done = {false};
        Runnable timeOut = () -> {
            if (!done[0]) {
                done[0] = true;
                onFailed.invoke();
            }
        };
        handler.postDelayed(timeOut, timeout);
        loader.load(activity, key, posId, ad -> {
            handler.removeCallbacks(timeOut);
            if (done[0]) {
                readyAds.put(key, ad);
            } else {
                done[0] = true;
                onLoaded.invoke(ad);
            }
            return Unit.INSTANCE;
        }, () -> {
            handler.removeCallbacks(timeOut);
            if (!done[0]) {
                done[0] = true;
                onFailed.invoke();
            }
            return Unit.INSTANCE;
        });
        return () -> {
            handler.removeCallbacks(timeOut);
            done[0] = true;
        };
    }

    private static void loadInterstitial(Activity activity, String key, String posId,
            Function1<ActivityPresenter, Unit> onLoaded, Function0<Unit> onFailed) {
        GMInterstitialFullAd ad = new GMInterstitialFullAd(activity, posId);
        ad.loadAd(new GMAdSlotInterstitialFull.Builder().setOrientation(1).build(),
                new GMInterstitialFullAdLoadCallback() {
                    @Override
                    public void onInterstitialFullLoadFail(AdError error) {
                        onFailed.invoke();
                    }

                    @Override
                    public void onInterstitialFullAdLoad() {
                        long now = System.currentTimeMillis();
                        onLoaded.invoke(new InterstitialAdAdapter(ad,
                                new ActivityConfig(key, posId, "groMore", now + 3600_000L, now)));
                    }

                    @Override
                    public void onInterstitialFullCached() {
                    }
                });
    }
}
