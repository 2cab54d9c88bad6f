package app.resources.ad.core.tracking;

import androidx.annotation.NonNull;

/** Hears that an ad of type T has loaded, fresh or from the cache. */
public interface AdEventLoadListener<T> {
    void onAdLoaded(@NonNull T ad, boolean fromCache);
}
