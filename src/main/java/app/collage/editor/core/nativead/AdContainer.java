package app.collage.editor.core.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ads.fullscreen.NativeAdView;
import ads.model.NativeAdBean;
import ads.text.TextUtil;
import app.nativead.ui.AdConfigManager;
import app.nativead.ui.ResourceCache;

/**
 * A collage page's native ads: the page's top ad (the range placement) goes at the shown position, and in
 * list mode one more ad (the list placement) after every AD_INTERVAL photos of the page's total. The ads
 * are the placements' preloaded ones (ResourceCache); a slot whose ad has not come stays out. None for a
 * VIP or ad-free user. The callback puts each ad into the page's list.
 */
public final class AdContainer {
    public static final int AD_INTERVAL = 12;

    public interface InsertAdCallback {
        void onAdInserted(int position, NativeAdBean ad);

        void onAdReplaced(int position, NativeAdBean ad, boolean isFixed);
    }

    public final Context context;
    public final int rangeType;
    public final String rangeKey;
    public final int listType;
    public final String listKey;
    public final String page;
    public final InsertAdCallback callback;
    public final ViewGroup container;
    /** 0: the top ad only; 1: the list's ads too. */
    public int mode;
    public int position = -1;
    public int total;
    public boolean paused;
    public NativeAdView nativeAd;
    public final List<Integer> inserted = new ArrayList<>();
    public final List<NativeAdView> listAds = new ArrayList<>();

    public AdContainer(Context context, int rangeType, String rangeKey, int listType, String listKey, String page,
                       InsertAdCallback callback, ViewGroup container) {
        this.context = context;
        this.rangeType = rangeType;
        this.rangeKey = rangeKey;
        this.listType = listType;
        this.listKey = listKey;
        this.page = page;
        this.callback = callback;
        this.container = container;
        if (isEnabled()) {
            ResourceCache.preload(rangeKey);
        }
    }

    public boolean isEnabled() {
        return !TextUtils.isEmpty(rangeKey) && !AdConfigManager.getInstance().isVip();
    }

    /** The place of the top ad. */
    public void showAd(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 1 && isEnabled() && !TextUtils.isEmpty(listKey)) {
            ResourceCache.preload(listKey);
        }
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /** Whether the top ad still has a place to go. */
    public boolean hasMore() {
        return isEnabled() && position >= 0;
    }

    /** The top ad: the one shown, or the placement's preloaded one. */
    public NativeAdView getNativeAd() {
        if (nativeAd == null || nativeAd.isAdDestroyed()) {
            nativeAd = take(rangeKey);
        }
        return nativeAd;
    }

    /** The list's ads are put in again at the next change. */
    public void clear() {
        inserted.clear();
    }

    /** The page's photos changed: in list mode, an ad goes after every AD_INTERVAL photos that has none yet. */
    public void notifyChanged() {
        if (paused || mode != 1 || !isEnabled() || callback == null) {
            return;
        }
        for (int slot = Math.max(position, 0) + AD_INTERVAL; slot < total; slot += AD_INTERVAL + 1) {
            if (inserted.contains(slot)) {
                continue;
            }
            NativeAdView ad = take(listKey);
            if (ad == null) {
                return;
            }
            listAds.add(ad);
            inserted.add(slot);
            callback.onAdInserted(slot, new NativeAdBean(listType, ad));
        }
    }

    /** A newer top ad, when the placement has one, replaces the shown one. */
    public void refresh() {
        if (paused || !hasMore() || callback == null) {
            return;
        }
        NativeAdView ad = take(rangeKey);
        if (ad != null) {
            release(nativeAd);
            nativeAd = ad;
            callback.onAdReplaced(position, new NativeAdBean(rangeType, ad), mode == 0);
        }
    }

    public void pause() {
        paused = true;
    }

    public void reset() {
        paused = false;
        mode = 0;
        position = -1;
        inserted.clear();
    }

    public void release() {
        release(nativeAd);
        nativeAd = null;
        for (NativeAdView ad : listAds) {
            release(ad);
        }
        listAds.clear();
        inserted.clear();
    }

    private static void release(NativeAdView ad) {
        if (ad != null && !ad.isAdDestroyed()) {
            ad.destroyAd();
        }
    }

    /** The placement's preloaded ad, taken out of the cache; the next one is asked for. */
    private NativeAdView take(String key) {
        if (!isEnabled() || TextUtils.isEmpty(key)) {
            return null;
        }
        String adId = TextUtil.getInstance().processText(key);
        NativeAdView ad = ResourceCache.getValidAd(adId);
        if (ad != null) {
            ResourceCache.cache.remove(adId);
        }
        ResourceCache.preload(key);
        return ad;
    }
}
