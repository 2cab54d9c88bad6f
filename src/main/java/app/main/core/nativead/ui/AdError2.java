/*
 * Loads, caches and shows full-screen reward ads keyed by ad unit id, and reports each stage as a
 * stats event. The static preload fills a shared cache that tryShowCachedAd and requestAd both
 * read from, while a set of in-flight ids stops preload from starting a second load for the same
 * id. An instance holds the ad it is showing and one AdManager listener. requestAd either attaches
 * a usable cached ad or loads a fresh one, and attach installs callbacks that set the closed and
 * rewarded flags. onReward fires only after both flags are set, and requestAd clears them first so
 * one request's state never leaks into the next.
 */
package app.main.core.nativead.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.config7.RemoteConfig;
import app.stats.events.StatEventsKt;
import app.main.core.nativead.ui.config.AdRecordPrefs;
import ads.text.TextUtil;
import app.paging.AppContextHolder;
import ad.callback.AdDismissDataListener;
import lib.ads.core.callback.AdEventCallback;
import ad.callback.AdRenderCallback;
import lib.ads.core.event.EventParams;
import ads.fullscreen.AdInfo;
import ads.fullscreen.AdTypeInfo;
import ads.fullscreen.InterstitialAd2;
import app.model.MediaItem2;
import app.ads.splash.NameValue;
import lib.util.core.net.AppContext;

public class AdError2 {
    /**
     * Shared by every instance. preload adds an entry when a load succeeds and removes one only
     * when it finds it unusable; the show paths read entries without removing them and rely on
     * isAdUsable to skip an ad that has already been shown or destroyed.
     */
    public static final Map<String, InterstitialAd2> CACHE = new HashMap<>();
    /**
     * Ids with a preload in flight; tryShowCachedAd uses this to report "timeout" (still loading)
     * rather than "failed".
     */
    public static final Set<String> LOADING_KEYS = new HashSet<>();
    /**
     * tryShowCachedAd clears every pending post on this handler before posting, so only the most
     * recent show request runs.
     */
    public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public boolean adDismissed;
    public boolean rewarded;
    public InterstitialAd2 ad;
    public AdManager listener;

    /**
     * An ad that has been shown counts as spent even while it is still in CACHE.
     */
    public static boolean isAdUsable(InterstitialAd2 ad2) {
        if (ad2 == null) {
            return false;
        }
        return !ad2.isExpired() && !ad2.isAdDestroyed() && !ad2.isShown();
    }

    public static void preload(@NonNull String name) {
        if (ApiException.getInstance().isAdsDisabled()) {
            return;
        }

        // An empty unit id means nothing is configured for this name, so nothing loads.
        String adId = TextUtil.getInstance().getAdUnitId(name);
        String sdkKey = TextUtil.getInstance().getAdKey(name);
        if (TextUtils.isEmpty(adId)) {
            return;
        }

        // A usable cached ad makes preload a no-op; an expired, destroyed or shown one is dropped
        // so the load below can replace it.
        InterstitialAd2 cached = CACHE.get(adId);
        if (cached != null) {
            if (isAdUsable(cached)) {
                return;
            }
            CACHE.remove(adId);
        }

        if (LOADING_KEYS.contains(adId)) {
            return;
        }

        // Marked before load starts, so a second preload for the same id made meanwhile returns at
        // the check above.
        LOADING_KEYS.add(adId);

        AdInfo.AdInfoBuilder builder = new AdInfo.AdInfoBuilder(
                lib.ads.core.base.AdEventCallback.PRELOAD);
        builder.setCached(true);
        AdInfo adInfo = builder.build();

        InterstitialAd2 fresh = new InterstitialAd2(AppContextHolder.getContext(), adId, sdkKey,
                adInfo);
        fresh.notifyDismissed(new AdRenderCallback() {
            @Override
            public void onShown(@Nullable MediaItem2 ctx) {
            }

            @Override
            public void onLoaded(@NonNull InterstitialAd2 ad, boolean fromCache) {
                // Load and error both clear the in-flight mark so a later preload can retry; only
                // a successful load is stored, overwriting any entry for the id.
                LOADING_KEYS.remove(adId);
                CACHE.put(adId, ad);
            }

            @Override
            public void onError(@NonNull NameValue error, @Nullable MediaItem2 ctx) {
                LOADING_KEYS.remove(adId);
            }
        });
        fresh.load();
    }

    /**
     * Sends exactly one "ad_pv" event (skip, success, timeout or failed) and returns true only
     * when a usable cached ad was handed to the main thread to show.
     */
    public static Boolean tryShowCachedAd(@NonNull String hostName,
                                              @NonNull String name,
                                              AdDismissDataListener listener) {
        // Looked up before the disabled check so the skip event can still carry the id.
        String adId = TextUtil.getInstance().getAdUnitId(name);
        if (ApiException.getInstance().isAdsDisabled()) {
            ApiException.getTracker().trackEvent("ad_pv", hostName, null, null, adId, "skip");
            return false;
        }

        InterstitialAd2 cached = CACHE.get(adId);
        if (isAdUsable(cached)) {
            ApiException.getTracker().trackEvent("ad_pv", hostName, null, null, adId, "success");
            // The caller's listener replaces whatever listener the cached ad had before.
            cached.setDismissListener(listener);
            MAIN_HANDLER.removeCallbacksAndMessages(null);
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    cached.show();
                }
            });
            return true;
        }

        if (LOADING_KEYS.contains(adId)) {
            ApiException.getTracker().trackEvent("ad_pv", hostName, null, null, adId, "timeout");
        } else {
            ApiException.getTracker().trackEvent("ad_pv", hostName, null, null, adId, "failed");
        }
        return false;
    }

    /**
     * Unlike reset, this also clears the closed and rewarded flags.
     */
    public void clear() {
        listener = null;
        releaseAd();
        resetFlags();
    }

    // The reward is delivered only once the ad has been both closed and rewarded.
    public final void dispatchIfReady() {
        // The two callbacks may arrive in either order. If reward comes first, rewarded is true
        // but adDismissed is false, so nothing fires; the later dismissal sets adDismissed and
        // this call delivers onReward. With no listener the reward is dropped.
        if (adDismissed && rewarded && listener != null) {
            listener.onReward();
        }
    }

    /**
     * The unit id and SDK key come from requestSource; name is used only to record the request.
     */
    public void requestAd(String name, @NonNull String requestSource) {
        String adId = TextUtil.getInstance().getAdUnitId(requestSource);
        String sdkKey = TextUtil.getInstance().getAdKey(requestSource);
        StatEventsKt.sendRequestEvent("operation_reward_ad", null,
                "ad_request", requestSource, adId, null, "reward", null);

        resetFlags();

        if (!ApiException.getInstance().isAdsDisabled() && !TextUtils.isEmpty(name)) {
            EventParams.record(name, adId, "R");
        }

        // The cache is checked before the network, so a usable cached ad is shown even while
        // offline.
        InterstitialAd2 cachedAd = CACHE.get(adId);
        if (isAdUsable(cachedAd)) {
            attach(cachedAd, requestSource, adId);
            return;
        }


        if (!AppContext.isNetworkAvailable(AppContextHolder.getContext())) {
            if (listener != null) {
                // The offline path is the only one that calls onAdFailed; it reports code 1002 to
                // the listener but sends 4004 as the fill code.
                NameValue error = new NameValue("1002", "Network is unavailable");
                listener.onAdFailed(error);
            }
            StatEventsKt.sendFillEvent("operation_reward_ad",
                    null,
                    "ad_fill_code",
                    requestSource,
                    adId,
                    null,
                    "reward",
                    null,
                    "4004");
            return;
        }


        // Returns without any listener callback, so a caller waiting on the listener hears
        // nothing.
        if (TextUtils.isEmpty(adId)) {
            return;
        }

        AdInfo.AdInfoBuilder builder = new AdInfo.AdInfoBuilder(
                lib.ads.core.base.AdEventCallback.PRELOAD);
        builder.setCached(true);
        AdInfo adInfo = builder.build();

        InterstitialAd2 fresh = new InterstitialAd2(AppContextHolder.getContext(), adId, sdkKey,
                adInfo);
        fresh.notifyDismissed(new AdEventCallback() {
            @Override
            public void onShown(@Nullable MediaItem2 ctx) {
            }

            @Override
            public void onLoaded(@NonNull InterstitialAd2 ad, boolean fromCache) {
                // If the listener was cleared by reset or clear while loading, the ad is kept in
                // the shared CACHE for a later request instead of being shown.
                if (listener == null) {
                    CACHE.put(adId, ad);
                    return;
                }
                StatEventsKt.sendImpressionEvent("operation_reward_ad",
                        null,
                        "ad_fill_code",
                        requestSource,
                        adId,
                        null,
                        "reward",
                        null,
                        "200",
                        ad.getTrackingInfo());

                attach(ad, requestSource, adId);
            }

            // SDK load failures go to onAdError, and the SDK's own error code becomes the fill
            // code.
            @Override
            public void onFailed(@NonNull NameValue error) {

                if (listener != null) {
                    listener.onAdError(error);
                }
                StatEventsKt.sendFillEvent("operation_reward_ad",
                        null,
                        "ad_fill_code",
                        requestSource,
                        adId,
                        null,
                        "reward",
                        null,
                        error.code);
            }

            @Override
            public void onError(@NonNull NameValue error, @Nullable MediaItem2 ctx) {
            }
        });
        fresh.load();
    }

    public void setListener(AdManager listener) {
        this.listener = listener;
    }

    /**
     * Leaves the closed and rewarded flags as they are; requestAd resets them on its next call.
     */
    public void reset() {
        listener = null;
        releaseAd();
    }

    public void onBackPressed(String name) {
        // Clearing first drops the listener, so no further callbacks reach the caller.
        clear();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        StatEventsKt.sendAdEvent("operation_reward_ad",
                null,
                "ad_onbackpressed",
                name,
                TextUtil.getInstance().getAdUnitId(name),
                null,
                "reward");
    }

    public final void resetFlags() {
        adDismissed = false;
        rewarded = false;
    }

    /**
     * The dismiss listener is detached before destroy so the destroyed ad no longer calls back
     * into this instance. If the ad also sits in CACHE, it then fails isAdUsable and is skipped or
     * replaced. Setting ad to null makes repeat calls a no-op.
     */
    public final void releaseAd() {
        if (ad != null) {
            ad.setDismissListener(null);
            ad.destroy();
            ad = null;
        }
    }

    /**
     * hostName receives the request source. Unlike tryShowCachedAd, which posts to the main
     * handler, this shows the ad at once on the calling thread.
     */
    public final void attach(InterstitialAd2 cachedAd,
                        String hostName,
                        String adId) {
        if (listener != null) {
            listener.onAdLoaded();
        }
        // Stored so that releaseAd can later detach and destroy it.
        ad = cachedAd;
        cachedAd.setDismissListener(new AdDismissDataListener() {

            @Override
            public void onAdImpressed() {
                if (listener != null) {
                    listener.onAdImpression();
                    // onAdReady is delivered at impression time, not when loading finishes.
                    listener.onAdReady(cachedAd);
                }
                StatEventsKt.sendImpressionEvent("operation_reward_ad",
                        null,
                        "ad_impression",
                        hostName,
                        adId,
                        null,
                        "reward",
                        null,
                        null,
                        cachedAd.getTrackingInfo());
            }

            @Override
            public void onAdClicked() {
                StatEventsKt.sendImpressionEvent("operation_reward_ad",
                        null,
                        "ad_click",
                        hostName,
                        adId,
                        null,
                        "reward",
                        null,
                        null,
                        cachedAd.getTrackingInfo());
            }

            @Override
            public void onAdDismissed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
                // Set after onAdClosed, so the listener always sees the close before any reward
                // dispatched here.
                adDismissed = true;
                dispatchIfReady();
                StatEventsKt.sendImpressionEvent("operation_reward_ad",
                        null,
                        "ad_close",
                        hostName,
                        adId,
                        null,
                        "reward",
                        null,
                        null,
                        cachedAd.getTrackingInfo());
            }

            @Override
            public void onAdRewarded(AdTypeInfo reward) {
                int cacheCount = RemoteConfig.getAdCacheCount();
                // Each reward is recorded in AdRecordPrefs together with the remote-config ad
                // cache count before the rewarded flag is set.
                AdRecordPrefs.addClampedCount(AppContextHolder.getContext(), cacheCount);
                rewarded = true;
                dispatchIfReady();
                StatEventsKt.sendImpressionEvent("operation_reward_ad",
                        null,
                        "ad_reward",
                        hostName,
                        adId,
                        null,
                        "reward",
                        null,
                        null,
                        cachedAd.getTrackingInfo());
            }
        });
        cachedAd.show();
    }

    /**
     * Load failures arrive through onAdError, and onAdFailed is used only when the network is
     * unavailable; onReward needs both onAdClosed and the ad's reward callback.
     */
    public interface AdManager {
        void onAdLoaded();

        void onAdImpression();

        void onAdReady(InterstitialAd2 RewardedAd);

        void onAdFailed(NameValue error);

        void onAdError(NameValue error);

        void onAdClosed();

        void onReward();
    }
}
