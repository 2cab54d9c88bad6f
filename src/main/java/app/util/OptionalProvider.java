package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

/**
 * Interface for providing optional object of the given type.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface OptionalProvider<T> extends app.sdk.ads.provider.ThirdPartyAdProvider<T> {
    /**
     * Returns an optional object for the given type.
     */
    @NonNull
    Optional<T> get();
}
