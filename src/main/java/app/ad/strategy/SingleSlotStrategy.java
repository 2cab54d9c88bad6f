/*
 * Walks a slot's items once, starting from 0 and keeping nothing between rounds. restoreIndex
 * always starts at 0 and nextIndex advances by one, then stays on the last item. Saving and
 * resetting keep nothing.
 */
package app.ad.strategy;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.link.route.deeplink.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SingleSlotStrategy implements SlotStrategy {

    static {
        StringDecoder.decode("NgtNMB8HC1U5QzIPSCAIDx5QNAE=");
    }

    @Override
    public void nextIndex(@NonNull String slot, int position, int itemSize, int channel, @NonNull IndexCallback nextIndex, @NonNull IndexCallback sameIndex) {
        int lastIndex = itemSize - 1;
        // Example: with 3 items, position 1 gives next 2 and position 2 repeats 2. A position past
        // the end triggers neither callback.
        if (position == lastIndex) {
            sameIndex.onIndex(position);
        } else if (position < lastIndex) {
            nextIndex.onIndex(position + 1);
        }
    }

    @Override
    public void saveIndex(@NonNull String slot, int position, int itemSize, int channel, int platform) {
    }

    @Override
    public void restoreIndex(@NonNull String slot, int itemSize, @NonNull IndexCallback cb) {
        cb.onIndex(0);
    }

    @Override
    public void reset(@NonNull String slot, int itemSize, int channel, int position, int selectedCount) {
    }
}
