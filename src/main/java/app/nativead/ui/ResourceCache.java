/*
 * Keeps a static map from a processed ad title to a loaded NativeAdView, filled asynchronously by
 * preload and read through getValidAd. preload turns the key into a title and description, builds
 * a native-style adapter and starts a SessionManager load. Its callback hands the loaded view to
 * put, which replaces any entry under the same title and destroys a still-live previous view.
 * getValidAd returns an entry only while isValid finds it neither expired nor destroyed.
 */
package app.nativead.ui;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import app.analytics3.AppUtils;
import ad.callback.AdCallback;
import ads.fullscreen.NativeAdView;
import ads.fullscreen.NativeAdAdapter;
import ads.fullscreen.SessionManager;
import app.model.MediaItem2;
import app.ads.splash.NameValue;
import app.ads.tracking.type.AdStyle;

import ads.text.TextUtil;

public class ResourceCache {
    // 存储预加载的 NativeAdView 实例
    public static final Map<String, NativeAdView> cache = new HashMap<>();

    /**
     * 预加载广告
     * @param key 广告标识
     */
    public static void preload(String key) {
        final String adTitle = TextUtil.getInstance().processText(key);
        final String description = TextUtil.getInstance().processLabel(key);
        // An empty title means no load starts and nothing is cached for this key.
        if (TextUtils.isEmpty(adTitle)) {
            return;
        }

        NativeAdAdapter.Builder builder = new NativeAdAdapter.Builder(AdStyle.NATIVE);
        builder.setPriority(1);
        builder.setBatchSize(40);
        final NativeAdAdapter adapter4 = builder.build();

        SessionManager sessionManager = new SessionManager(AppUtils.getContext(), adTitle, description, adapter4);
        sessionManager.notifyCallback(new AdCallback() {
            @Override
            public void onAdLoaded(@NonNull NativeAdView adView, boolean isFullyLoaded) {
                // The view is stored under the processed title, not the raw key, so getValidAd
                // must be called with that title to find it.
                ResourceCache.put(adTitle, adView);
            }

            @Override
            public void onNameValueResolved(@NonNull NameValue adError, @Nullable MediaItem2 item2) {
            }

            @Override
            public void onItemLoaded(@Nullable MediaItem2 item2) {
            }
        });
        // The callback is registered before the load is started, so the loaded view reaches put.
        sessionManager.load();
    }

    public static void put(String templateKey, NativeAdView adView) {
        NativeAdView oldView = cache.get(templateKey);
        // The old view is destroyed only if it is still live; it is replaced in the map either
        // way.
        if (oldView != null && !oldView.isAdDestroyed()) {
            oldView.destroyAd(); // 销毁旧的缓存资源
        }
        cache.put(templateKey, adView);
    }

    // 获取预加载的广告
    public static NativeAdView getValidAd(String adName) {
        NativeAdView adView = cache.get(adName);
        if (isValid(adView)) {
            return adView; // 命中缓存
        }
        // An expired or destroyed entry is not removed here; it stays in the map until put
        // overwrites it.
        return null; // 广告不存在或失效，需要重新请求
    }

    // 检查广告是否有效
    public static boolean isValid(NativeAdView adView) {
        if (adView == null) {
            return false;
        }
        // 检查广告是否过期、加载中或销毁
        return !adView.isExpired() && !adView.isAdDestroyed();
    }
}
