/*
 * Exposes whether bidding is supported and an optional eCPM value for a bid.
 */
package app.bidding.loader;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface BiddingInfo {
    @NonNull
    Optional<Integer> getBiddingECPM();

    boolean isBiddingSupported();
}
