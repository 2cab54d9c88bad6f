/*
 * Contract for reporting ad impressions and clicks, each with the same seven strings, of which
 * only adUnitId and network are declared non-null.
 */
package ads.fullscreen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdEventListener2 {
    /**
     * Shared listener whose final methods do nothing; pass it where a listener is required but no
     * reporting is wanted, instead of null.
     */
    AdEventListener2 EMPTY = new AdEventListener2() {
        @Override
        public final void onImpression(@Nullable String requestId, @NonNull String adUnitId, @NonNull String network, @Nullable String placement, @Nullable String creativeId, @Nullable String format, @Nullable String extra) {
            //Intentionally empty
        }

        @Override
        public final void onClick(@Nullable String requestId, @NonNull String adUnitId, @NonNull String network, @Nullable String placement, @Nullable String creativeId, @Nullable String format, @Nullable String extra) {
            //Intentionally empty
        }
    };

    void onImpression(@Nullable String requestId, @NonNull String adUnitId, @NonNull String network, @Nullable String placement, @Nullable String creativeId, @Nullable String format, @Nullable String extra);

    void onClick(@Nullable String requestId, @NonNull String adUnitId, @NonNull String network, @Nullable String placement, @Nullable String creativeId, @Nullable String format, @Nullable String extra);



}
