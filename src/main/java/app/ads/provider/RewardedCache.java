/*
 * Lazily created, process-wide rewarded cache with its own map. getInstance is synchronized, so
 * first calls share one instance.
 */
package app.ads.provider;

import ad.core.cache.CompositeAd;

public class RewardedCache extends AdCache<CompositeAd> {
  public static RewardedCache instance;

  public static synchronized RewardedCache getInstance() {
    if (instance == null) {
      instance = new RewardedCache();
    }
    return instance;
  }
}
