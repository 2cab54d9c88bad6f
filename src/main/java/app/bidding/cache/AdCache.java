/*
 * Keyed ad cache contract: fetch a CompositeAd by key, or store one with its zone id.
 */
package app.bidding.cache;

import androidx.annotation.NonNull;

import ad.core.cache.CompositeAd;

public interface AdCache {

    CompositeAd get(String key);

    void put(@NonNull String key, @NonNull String zoneId, @NonNull CompositeAd compositeAd);
}
