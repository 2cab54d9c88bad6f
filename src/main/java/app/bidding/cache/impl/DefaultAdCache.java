/*
 * Serves ads from AdCacheManager and starts a reload after each hit. get screens the key with
 * isInvalidKey, reads the entry for the configured placement, and on a hit calls tryLoad, which
 * runs shouldSkip before loadAd. AppConfig2 is read again on every call, and one AdLoadResult is
 * shared by all callers of the singleton.
 */
package app.bidding.cache.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.bidding.cache.AdCache;
import app.analytics3.AppUtils;
import app.link.route.deeplink.StringDecoder;
import ad.core.cache.CompositeAd;
import app.settings.AppConfig2;
import app.bidding.core.manager.AdCacheManager;
import ads.fullscreen.AdLoadResult;
import ads.fullscreen.NativeAdWrapper;
import app.bidding.core.model.AdEventCallback;

@SuppressLint("LongLogTag")
public class DefaultAdCache implements AdCache {

    public static final String TAG = StringDecoder.decode("");
    public static boolean DEBUG = false;
    /**
     * Volatile so getInstance's double-checked locking publishes a fully built instance; the
     * second null check inside the lock stops two threads from each creating one.
     */
    public static volatile DefaultAdCache sInstance;
    /**
     * Built by the first loadAd that passes its checks and then reused, so it keeps that call's
     * context and placement.
     */
    public AdLoadResult loadResult;

    public static DefaultAdCache getInstance() {
        if (sInstance == null) {
            synchronized (DefaultAdCache.class) {
                if (sInstance == null) {
                    sInstance = new DefaultAdCache();
                }
            }
        }
        return sInstance;
    }

    @Override
    public CompositeAd get(String key) {
        if (isInvalidKey(key)) {
            if (DEBUG) {
                Log.d(
                        TAG,
                        StringDecoder.decode("")
                                + key);
            }
            return null;
        }
        // Lookup uses the configured placement and slot 0, not the key; the key only decides
        // whether to serve and whether to reload.
        String placement = AppConfig2
                .getInstance(AppUtils.getContext())
                .getPlacementId();
        CompositeAd BidResult = AdCacheManager.getInstance()
                .get(placement, 0);
        if (BidResult != null) {
            tryLoad(key);
        }
        return BidResult;
    }

    /**
     * True when config disables ads or the key fails isInvalidKey; tryLoad loads only when this
     * returns false.
     */
    public boolean shouldSkip(String key) {
        if (!AppConfig2
                .getInstance(AppUtils.getContext())
                .isEnabled()) {
            if (DEBUG) {
                Log.e(
                        TAG,
                        StringDecoder.decode(""));
            }
            return true;
        }
        if (isInvalidKey(key)) {
            if (DEBUG) {
                Log.e(
                        TAG,
                        StringDecoder.decode(""));
            }
            return true;
        }
        return false;
    }

    /**
     * An empty whitelist accepts every key. Otherwise a non-empty key is rejected when it equals
     * the placement id or is not a substring of the whitelist text, while an empty or null key is
     * accepted. Example: with whitelist "home,feed", key "feed" passes, "menu" fails, and "ho"
     * passes because contains matches substrings.
     */
    public final boolean isInvalidKey(String key) {
        String keys = AppConfig2
                .getInstance(AppUtils.getContext())
                .getWhitelist();
        if (TextUtils.isEmpty(keys)) {
            return false;
        }
        boolean equals = !TextUtils.isEmpty(key)
                && (TextUtils.equals(
                key,
                AppConfig2
                        .getInstance(AppUtils.getContext())
                        .getPlacementId())
                || !keys.contains(key));
        return equals;
    }

    public boolean hasCachedKey() {
        String placement = AppConfig2
                .getInstance(AppUtils.getContext())
                .getPlacementId();
        return AdCacheManager.getInstance()
                .hasCache(placement);
    }

    public final void loadAd(Context context) {
        String placement = AppConfig2
                .getInstance(context)
                .getPlacementId();
        if (DEBUG) {
            Log.e(TAG, StringDecoder.decode("") + placement);
        }
        if (TextUtils.isEmpty(placement)) {
            return;
        }
        if (!hasCachedKey()) {
            if (DEBUG) {
                Log.e(TAG, StringDecoder.decode(""));
            }
            return;
        }
        // Returns early while a load is in flight, so repeated hits do not start overlapping loads
        // on the shared result.
        if (loadResult != null && loadResult.isLoading()) {
            Log.d(TAG, StringDecoder.decode(""));
            return;
        }
        // A wrapper is built on every call but is only handed over when loadResult is first
        // created; later calls reuse the first wrapper.
        NativeAdWrapper.Data2 builder = new NativeAdWrapper.Data2(AdEventCallback.instance);
        builder.setDeepLink(true);
        NativeAdWrapper adWrapper = builder.build();
        if (loadResult == null) {
            loadResult = new AdLoadResult(context, placement, adWrapper);
        }
        loadResult.load();
    }

    /**
     * Delegates unchanged to AdCacheManager; s is the key and s1 the zone id.
     */
    @Override
    public void put(@NonNull String s, @NonNull String s1, @NonNull CompositeAd compositeAd) {
        AdCacheManager.getInstance()
                .put(s, s1, compositeAd);
    }

    public void tryLoad(String key) {
        if (!shouldSkip(key)) {
            loadAd(AppUtils.getContext());
        }
    }


}
