package app.ads.sdk.provider;

import ad.core.cache.CompositeAd;
import app.ads.provider.AdCache;

/** The caches the native loaders keep their loaded ads in until they are asked for. */
public class AppConfig {
    public static final AdCache<CompositeAd> deepLinkCache = new AdCache<>();

    public static AdCache<CompositeAd> getDeepLinkCache() {
        return deepLinkCache;
    }
}
