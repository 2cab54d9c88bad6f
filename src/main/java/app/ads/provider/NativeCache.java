/*
 * Lazily created, process-wide native cache with its own map. getInstance is synchronized, so
 * first calls share one instance.
 */
package app.ads.provider;

import ad.core.cache.CompositeAd;

public class NativeCache extends AdCache<CompositeAd> {
  public static NativeCache instance;

  public static synchronized NativeCache getInstance() {
    if (instance == null) {
      instance = new NativeCache();
    }
    return instance;
  }
}
