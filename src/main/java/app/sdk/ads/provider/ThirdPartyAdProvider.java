package app.sdk.ads.provider;

import com.google.common.base.Optional;

/** Hands the ad network's own ad object, if there is one, to a crawler. */
public interface ThirdPartyAdProvider<T> {
    Optional<T> get();
}
