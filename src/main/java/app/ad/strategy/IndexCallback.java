/*
 * Receives the slot index chosen by a SlotStrategy call.
 */
package app.ad.strategy;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface IndexCallback {
    void onIndex(int index);
}
