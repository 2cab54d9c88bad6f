/*
 * Rotates through a slot's items. The last saved position for each slot is kept in a static map
 * shared by all instances. restoreIndex starts just after that position. nextIndex then steps
 * forward, wrapping to 0, until it reaches the position before the start, where it reports the
 * same index. restoreIndex must run before nextIndex, since it sets the stop point.
 */
package app.ad.strategy;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

import app.link.route.deeplink.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CyclicSlotStrategy implements SlotStrategy {
    public static final Map<String, Integer> indexMap;

    /**
     * Stop position of the current round, set by restoreIndex.
     */
    public Integer currentIndex;

    static {
        StringDecoder.decode("NgtNMB8HC1U5QzMFTTQZCAVX");
        indexMap = new HashMap<String, Integer>();
    }

    @Override
    public void saveIndex(@NonNull String slot, int position, int itemSize, int channel, int platform) {
        indexMap.put(slot, position);
    }

    @Override
    public void reset(@NonNull String channel, int itemSize, int selectedCount, int position, int selectedCount2) {
        //NO-OP
    }

    @Override
    public void restoreIndex(@NonNull String slot, int itemSize, @NonNull IndexCallback cb) {
        // Start after the saved index; one full round ends at the index before the start.
        Integer savedIndex = indexMap.get(slot);
        int index;
        // Example: with 4 items and saved index 1, the round starts at 2 and stops at 1. A saved
        // 3, or no saved index, starts at 0 and stops at 3.
        if (savedIndex != null && savedIndex.intValue() + 1 < itemSize) {
            index = savedIndex.intValue() + 1;
            currentIndex = index - 1;
        } else {
            index = 0;
            currentIndex = itemSize - 1;
        }

        cb.onIndex(index);
    }

    @Override
    public void nextIndex(@NonNull String slot, int position, int itemSize, int channel, @NonNull IndexCallback nextIndex, @NonNull IndexCallback sameIndex) {
       if (currentIndex == position) {
            sameIndex.onIndex(position);
        } else {
            // From the last position, wraps back to 0.
            int next = position == itemSize - 1 ? 0 : position + 1;
            nextIndex.onIndex(next);
        }
    }

}
