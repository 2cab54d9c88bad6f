/*
 * Process-wide map from unit id to FrameLayout; remove drops one entry and skips the map when it
 * is null.
 */
package ad.core.cache;

import android.widget.FrameLayout;

import java.util.HashMap;

public class FrameLayoutCache {
    public static HashMap<String, FrameLayout> cache = new HashMap<>();

    public static void remove(String unitId) {
        if (cache != null) {
            cache.remove(unitId);
        }
    }


}
