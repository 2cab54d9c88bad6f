/*
 * Loads interstitial ads for numbered positions and shows them under per-position limits. loadAd
 * turns the position into an ad key and then a unit id. It stops early when canShow fails or a
 * ready ad is already cached; otherwise it starts a load whose success callback goes through
 * dispatchLoaded into handleLoaded. handleLoaded either shows the ad at once or stores it in
 * AdCache under the unit id. showAd later takes that cached ad and shows it only when the limit,
 * the shown count and the minimum interval allow it. The listener and notifyListener fields are
 * shared, and handleLoaded reads notifyListener when it runs, so the latest loadAd or showAd call
 * decides whether earlier requests are reported.
 */
package app.core.ads.mediation.interstitial;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import bolts.Task;

import lib.adsdk.ads.base.info.AdInfo;
import ad.callback.AdDismissListener;
import ad.callback.AdSplashCallback;
import lib.adsdk.ads.core.error.AdError;
import lib.adsdk.ads.event.AdEventCallback;
import ads.fullscreen.AdLoadResult;
import lib.adsdk.ads.fullscreen.AdRequest;
import lib.adsdk.ads.log.AdLogger;
import app.paging.AppContextHolder;
import app.core.ads.mediation.interstitial.cache.AdCache;
import ads.interstitial.loader.AdPositionUtil;
import app.nativead.ui.AdConfigManager;
import app.core.ads.mediation.interstitial.listener.AdListener;
import app.main.core.nativead.ui.config.AdRecordPrefs;
import app.main.core.nativead.ui.config.PickAdConfig;

public class InterstitialAdLoader {
    public String adKey;
    public AdListener listener;
    public int position;
    /**
     * Set by both loadAd and showAd; handleLoaded and its show callbacks read it when they fire
     * rather than capturing it per request.
     */
    public boolean notifyListener = false;
    /**
     * Taken from AppContextHolder when the loader is created; showAd falls back to it for a null
     * context and always uses it for the shown-count check.
     */
    public Context context = AppContextHolder.getContext();

    /**
     * This and the static getters below let the anonymous callbacks reach the loader; each one
     * only forwards to the instance or reads one of its fields.
     */
    public static void dispatchLoaded(InterstitialAdLoader loader, int position, String unitId,
            AdLoadResult ad, boolean showOnLoad) {
        loader.handleLoaded(position, unitId, ad, showOnLoad);
    }

    public static void prepare(Context context, int position) {
        AdCache.prepare(context, position);
    }

    public static AdListener getListener(InterstitialAdLoader loader) {
        return loader.listener;
    }

    public static boolean isNotifyListener(InterstitialAdLoader loader) {
        return loader.notifyListener;
    }

    public static Context getContext(InterstitialAdLoader loader) {
        return loader.context;
    }

    public static int getPosition(InterstitialAdLoader loader) {
        return loader.position;
    }

    /**
     * Passes an empty source, so showAd writes no AdLogger line.
     */
    public void showAd(Context context, int position, boolean notify) {
        showAd("", context, position, notify);
    }

    /**
     * loadAd, showAd and hasCache all resolve a position's key through this method, so they agree
     * on the unit id.
     */
    public final String getAdKey(int position) {
        // Position 24 always uses a fixed backup key
        if (position != 24) {
            return AdPositionUtil.getAdKey(position);
        }
        return "PICKU2_RewardBackup_Inter_VC49";
    }

    public void setListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Requests an ad for the position; if the key has no configured unit id it returns with no
     * callback at all, and with showOnLoad true the loaded ad is shown instead of cached.
     */
    public void loadAd(int position, boolean showOnLoad, boolean notify) {
        this.position = position;
        this.adKey = getAdKey(position);
        this.notifyListener = notify;
        // showAd and hasCache use the same title lookup, so the unit id passed here is also the
        // cache key.
        String unitId = AdConfigManager.getInstance().title(this.adKey);
        String desc = AdConfigManager.getInstance().desc(this.adKey);
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        // A canShow refusal is reported as the network-unavailable error 1002, and only when
        // notify is true.
        if (!AdPositionUtil.canShow(this.context, position)) {
            if (listener != null && notify) {
                AdError error = new AdError("1002", "Network is unavailable");
                listener.onAdFailed(error);
            }
            return;
        }
        // A ready cached ad counts as loaded: onAdLoaded fires, no request or load count is made,
        // and nothing is shown even when showOnLoad is true.
        if (hasCache(position)) {
            AdEventTracker.get().track(String.valueOf(position), "use_cache", null, null);
            AdListener adListener = listener;
            if (adListener != null && notify) {
                adListener.onAdLoaded();
            }
            return;
        }
        AdRequest.Builder builder = new AdRequest.Builder(AdEventCallback.instance);
        builder.setDeepLink(true);
        AdRequest request = builder.build();
        AdLoadResult result = new AdLoadResult(this.context.getApplicationContext(), unitId, desc, request);
        result.setListener(new AdSplashCallback() {
            @Override
            public void onAdLoaded(@NonNull AdLoadResult adLoadResult, boolean z) {
                InterstitialAdLoader loader = InterstitialAdLoader.this;
                // The position comes from the field when the callback fires, so a later loadAd on
                // this loader changes which position the result is recorded under.
                InterstitialAdLoader.dispatchLoaded(loader,
                        InterstitialAdLoader.getPosition(loader), unitId,
                        adLoadResult, showOnLoad);
            }

            @Override
            public void onAdFailed(@NonNull AdError error) {
                // Uses the notify captured from this loadAd call, unlike handleLoaded, which reads
                // the notifyListener field.
                if (InterstitialAdLoader.getListener(InterstitialAdLoader.this) != null
                        && notify) {
                    InterstitialAdLoader.getListener(InterstitialAdLoader.this)
                            .onAdFailed(error);
                }
            }

            @Override
            public void onAdImpression(AdInfo adInfo) {
            }

            @Override
            public void onAdShowFailed(@NonNull AdError error, AdInfo adInfo) {
            }
        });
        result.load();
        // The load is recorded under position + LOAD_OFFSET as soon as it starts, whether it later
        // succeeds or fails.
        AdRecordPrefs.saveCount(this.context, position + AdRecordPrefs.LOAD_OFFSET);
    }

    /**
     * Shows the cached ad when every gate passes; position 0 means the position of the last
     * loadAd, and a null context falls back to the stored one.
     */
    public void showAd(String source, Context context, int position, boolean notify) {
        this.notifyListener = notify;
        Context showContext = context == null ? this.context : context;
        if (position == 0) {
            position = this.position;
        }
        if (showContext == null) {
            return;
        }
        PickAdConfig pickAdConfig = PickAdConfig.getInstance();
        if (!AdPositionUtil.canShow(showContext, position)) {
            if (listener != null && notify) {
                AdError error = new AdError("1002", "Network is unavailable");
                listener.onAdFailed(error);
            }
            return;
        }
        int limit = pickAdConfig.getLimit(position);
        // A limit of 0 turns the position off, with no listener callback.
        if (limit == 0) {
            return;
        }
        // Stops once the shown count reaches the limit; with limit 3 and count 3 it returns
        // silently.
        if (AdRecordPrefs.getCount(this.context, position + AdRecordPrefs.COUNT_OFFSET) >= limit) {
            return;
        }
        // The default of 0 means a position never shown passes the interval check. For example,
        // with an interval of 60000 and the last show 30000 ms ago, 30000 < 60000 and the method
        // returns. Math.abs also blocks a stored time that lies up to one interval in the future.
        long time = AdRecordPrefs.getTime(showContext, position + AdRecordPrefs.TIME_OFFSET, 0L);
        long interval = PickAdConfig.getInstance().getInterval(position);
        // Respect the minimum interval between two shows
        if (Math.abs(System.currentTimeMillis() - time) < interval) {
            return;
        }
        String key = getAdKey(position);
        String unitId = AdConfigManager.getInstance().title(key);
        // The lookup key is the unit id, the same key handleLoaded uses with AdCache.put.
        AdLoadResult cachedAd = AdCache.fromKey(unitId);
        if (!TextUtils.isEmpty(source)) {
            AdLogger.log(source, unitId, "I");
        }
        // Only a ready ad is shown. Otherwise the first matching reason is tracked, checked in the
        // order empty, expired, impressed, destroyed, and the listener is not told.
        if (AdCache.isReady(cachedAd)) {
            int showPosition = position;
            cachedAd.setShowListener(new AdDismissListener() {
                @Override
                public void onAdDismissed() {
                    if (InterstitialAdLoader.getListener(InterstitialAdLoader.this) != null
                            && notify) {
                        InterstitialAdLoader.getListener(InterstitialAdLoader.this)
                                .onAdClosed();
                    }
                    cachedAd.setShowListener(null);
                    // Each ad is destroyed after its first dismissal, so a cached ad serves one
                    // show.
                    cachedAd.destroy();
                }

                @Override
                public void onAdShown() {
                    // Passes the count key and the time key that the limit and interval checks in
                    // showAd read.
                    AdRecordPrefs.saveTime(showContext,
                            showPosition + AdRecordPrefs.COUNT_OFFSET,
                            showPosition + AdRecordPrefs.TIME_OFFSET);
                    if (InterstitialAdLoader.getListener(InterstitialAdLoader.this) != null
                            && notify) {
                        InterstitialAdLoader.getListener(InterstitialAdLoader.this)
                                .onAdShown();
                        InterstitialAdLoader.getListener(InterstitialAdLoader.this)
                                .onAdDisplayed(cachedAd);
                    }
                }

                @Override
                public void onAdClicked() {
                }
            });
            // showNow always runs on the main thread; from another thread it is posted to Bolts'
            // UI executor, and this method does not wait for it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                cachedAd.showNow();
            } else {
                Task.call(() -> {
                    cachedAd.showNow();
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
            }
            // Tracking and recordShow run right after showNow is called or posted, before
            // onAdShown fires.
            AdEventTracker.get().track(String.valueOf(position), "cache_show", null, null);
            AdCache.recordShow(unitId);
        } else if (cachedAd == null) {
            AdEventTracker.get().track(String.valueOf(position), "cache_empty", null, null);
        } else if (cachedAd.isExpired()) {
            AdEventTracker.get().track(String.valueOf(position), "cache_expired", null, null);
        } else if (cachedAd.isImpressed()) {
            AdEventTracker.get().track(String.valueOf(position), "cache_impressed", null, null);
        } else if (cachedAd.isDestroyed()) {
            AdEventTracker.get().track(String.valueOf(position), "cache_destroyed", null, null);
        }
    }

    public final void handleLoaded(int position, String unitId, AdLoadResult ad, boolean showOnLoad) {
        // A null result is reported as the same error 1002 used for a canShow refusal.
        if (ad == null) {
            if (listener != null && this.notifyListener) {
                AdError error = new AdError("1002", "Network is unavailable");
                listener.onAdFailed(error);
            }
            return;
        }
        // With showOnLoad the ad skips AdCache and is shown at once; the event is tracked before
        // showNow is called.
        if (showOnLoad) {
            AdEventTracker.get()
                    .track(String.valueOf(position), "impress_time_get_form_mk6_show_success",
                    null, null);
            ad.setShowListener(new AdDismissListener() {
                @Override
                public void onAdShown() {
                    // Uses the position argument rather than the field for the count and time
                    // keys.
                    AdRecordPrefs.saveTime(InterstitialAdLoader.getContext(InterstitialAdLoader.this),
                            position + AdRecordPrefs.COUNT_OFFSET,
                            position + AdRecordPrefs.TIME_OFFSET);
                    if (InterstitialAdLoader.getListener(InterstitialAdLoader.this) != null
                            && InterstitialAdLoader.isNotifyListener(InterstitialAdLoader.this)) {
                        InterstitialAdLoader.getListener(InterstitialAdLoader.this)
                                .onAdShown();
                        InterstitialAdLoader.getListener(InterstitialAdLoader.this)
                                .onAdDisplayed(ad);
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (InterstitialAdLoader.getListener(InterstitialAdLoader.this) != null
                            && InterstitialAdLoader.isNotifyListener(InterstitialAdLoader.this)) {
                        InterstitialAdLoader.getListener(InterstitialAdLoader.this)
                                .onAdClosed();
                    }
                    ad.setShowListener(null);
                    // As in showAd, the ad is destroyed after its first dismissal.
                    ad.destroy();
                }

                @Override
                public void onAdClicked() {
                }
            });
            ad.showNow();
            return;
        }
        // Without showOnLoad the ad waits in the cache for showAd, and the listener gets
        // onAdLoaded.
        AdCache.put(unitId, ad);
        AdListener adListener = listener;
        if (adListener != null && this.notifyListener) {
            adListener.onAdLoaded();
        }
    }

    /**
     * True only when the ad cached for the position's unit id passes AdCache.isReady; loadAd uses
     * this to skip a new request.
     */
    public boolean hasCache(int position) {
        String key = getAdKey(position);
        if (AdCache.isReady(AdCache.fromKey(AdConfigManager.getInstance()
                .title(key)))) {
            return true;
        }
        return false;
    }
}
