/*
 * Lazily created, process-wide interstitial cache with its own map. getInstance is synchronized,
 * so first calls share one instance.
 */
package app.ads.provider;

import ad.core.cache.CompositeAd;

public class InterstitialCache extends AdCache<CompositeAd> {
  public static InterstitialCache instance;

  public static synchronized InterstitialCache getInstance() {
    if (instance == null) {
      instance = new InterstitialCache();
    }
    return instance;
  }
}
