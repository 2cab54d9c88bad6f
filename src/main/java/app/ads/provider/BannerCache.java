/*
 * Lazily created, process-wide banner cache with its own map. getInstance is synchronized, so
 * first calls share one instance.
 */
package app.ads.provider;

import ad.core.cache.CompositeAd;

public class BannerCache extends AdCache<CompositeAd> {

  public static BannerCache instance;

  public static synchronized BannerCache getInstance() {
    if (instance == null) {
      instance = new BannerCache();
    }
    return instance;
  }
}
