/*
 * Reads overlay settings from cloud storage under the "overlay.prop" group: an on/off flag, a
 * delay, and a JSON array that getOverlays turns into OverlayInfo objects. Every getter reads
 * CloudStorageFacade again on each call, and nothing is cached here.
 */
package app.overlay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import app.cloud.config.CloudStorageFacade;

public final class OverlayConfig {

    /**
     * On only when o_e is exactly 1. A missing key falls back to 0, which means off.
     */
    public static final boolean isEnabled() {
        return CloudStorageFacade.INSTANCE.getInt("overlay.prop", "o_e", 0) == 1;
    }

    /**
     * Falls back to 5 when o_delay is absent. The code does not fix the unit.
     */
    public static final int getDelay() {
        return CloudStorageFacade.INSTANCE.getInt("overlay.prop", "o_delay", 5);
    }

    /**
     * Returns null, not an empty list, when the string is missing, blank or malformed JSON. "[]"
     * yields an empty list.
     */
    public static final List<OverlayInfo> getOverlays() {
        String json = CloudStorageFacade.INSTANCE.getString("overlay.prop", "o_j", null);
        try {
            if (json == null || StringsKt.isBlank(json)) {
                return null;
            }
            JSONArray array = new JSONArray(json);
            ArrayList list = new ArrayList();
            Iterator it = RangesKt.until(0, array.length()).iterator();
            while (it.hasNext()) {
                // Elements that are not JSON objects make optJSONObject return null and are
                // skipped.
                JSONObject item = array.optJSONObject(((IntIterator) it).nextInt());
                if (item != null) {
                    // optString gives "" for absent keys, so missing fields arrive as empty
                    // strings rather than null.
                    String title = item.optString("title");
                    String content = item.optString("content");
                    String imgUrl = item.optString("imgUrl");
                    String deepLink = item.optString("deeplink");
                    String showTime = item.optString("showTime");
                    // Notification is on only when the value is the integer 1. A missing key reads
                    // as 0.
                    boolean z = item.optInt("notification") == 1;
                    String showDate = item.optString("showDate");
                    list.add(new OverlayInfo(title, content, imgUrl, deepLink, showTime, showDate, z));
                }
            }
            return list;
        } catch (JSONException unused) {
            return null;
        }
    }
}
