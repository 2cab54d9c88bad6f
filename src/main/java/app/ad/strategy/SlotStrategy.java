/*
 * Contract for choosing which item of an ad slot to use, all on the main thread: restore a start
 * index, step to the next item or stay on the same one, and save or reset progress.
 */
package app.ad.strategy;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface SlotStrategy {
    @MainThread
    void saveIndex(@NonNull String slot, int position, int itemSize, int channel, int platform);

    @MainThread
    void restoreIndex(@NonNull String slot, int itemSize, @NonNull IndexCallback cb);

    @MainThread
    void nextIndex(@NonNull String slot, int position, int itemSize, int channel, @NonNull IndexCallback nextIndex, @NonNull IndexCallback sameIndex);

    @MainThread
    void reset(@NonNull String slot, int itemSize, int channel, int position, int selectedCount);
}
