/*
 * Maps an AdStyle to its shared AdCache: PAIRED gets the DefaultAdCache singleton and
 * overlayBitmap the RemoteConfigManager singleton.
 */
package app.bidding.cache;

import androidx.annotation.Nullable;

import app.bidding.core.model.AdStyle;
import app.bidding.cache.impl.DefaultAdCache;
import app.config.remote2.RemoteConfigManager;

public class AdCacheFactory {

    public static @Nullable
    AdCache create(AdStyle adStyle) {
        AdCache cache = null;
        // Any other style matches no case and yields null.
        switch (adStyle) {
            case PAIRED:
                cache = DefaultAdCache.getInstance();
                break;
            case overlayBitmap:
                cache = RemoteConfigManager.getInstance();
                break;
        }
        return cache;
    }
}
