/*
 * Keeps a serializable record of int and long fields and converts lists of such records to and
 * from a JSON array string. toJsonArray writes one JSON object per item, and parseList reads such
 * a string back, passing each parsed item to addOrUpdate. addOrUpdate matches entries by id alone
 * and overwrites a match in place, so it never adds a second entry with an id already in the list.
 * Every JSON key and toString label is produced by a StringDecoder.decode call at the moment it is
 * used.
 */
package app.analytics5;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.link.route.deeplink.StringDecoder;

public class ProgressCallback {

    static {
        // Decoded once when the class loads; the result is not kept.
        StringDecoder.decode("");
    }

    /**
     * Mutable record whose identity is its id, which starts at -1, so two freshly built Items are
     * equal to each other.
     */
    public static class Item implements Serializable {
        public int id = -1;
        public int state;
        public int priority;
        public int type;
        public int flags;
        public int count;
        public int version;
        public long sizeBytes;
        public long createdTime;
        public long startTime;
        public long endTime;

        public Item() {
        }

        @Override
        public boolean equals(Object obj) {
            // Only id is compared; for a non-Item argument, Object.equals gives false because obj
            // cannot be this instance.
            if (obj instanceof Item) {
                Item info = (Item) obj;
                return info.id == this.id;
            }
            return super.equals(obj);
        }

        @Override
        public String toString() {
            StringBuilder info = new StringBuilder();
            // Prints id, endTime, createdTime, state, startTime, priority and sizeBytes, each
            // after a decoded label; type, flags, count and version do not appear.
            info.append(StringDecoder.decode(""))
                    .append(id)
                    .append(StringDecoder.decode(""))
                    .append(endTime)
                    .append(StringDecoder.decode(""))
                    .append(createdTime)
                    .append(StringDecoder.decode(""))
                    .append(state)
                    .append(StringDecoder.decode(""))
                    .append(startTime)
                    .append(StringDecoder.decode(""))
                    .append(priority)
                    .append(StringDecoder.decode(""))
                    .append(sizeBytes);
            return info.toString();
        }

        /**
         * Overwrites every field, id included, so the receiving instance stays where it is in a
         * list while taking the source's values. A null source leaves it unchanged.
         */
        public void copyFrom(Item info) {
            if (info == null) {
                return;
            }
            id = info.id;
            endTime = info.endTime;
            createdTime = info.createdTime;
            startTime = info.startTime;
            state = info.state;
            priority = info.priority;
            sizeBytes = info.sizeBytes;
            type = info.type;
            flags = info.flags;
            count = info.count;
            version = info.version;
        }

    }

    /**
     * A null or empty list yields "" rather than "[]". An item whose put throws JSONException is
     * logged and skipped, and the remaining items are still written, so two items give
     * "[{…},{…}]".
     */
    public static String toJsonArray(List<Item> lists) {
        if (lists == null || lists.size() == 0) {
            return "";
        }
        JSONArray downloadArray = new JSONArray();
        for (Item info : lists) {
            JSONObject downloadObject = new JSONObject();
            try {
                downloadObject.put(StringDecoder.decode(""), info.id);
                downloadObject.put(StringDecoder.decode(""), info.endTime);
                downloadObject.put(StringDecoder.decode(""), info.createdTime);
                downloadObject.put(StringDecoder.decode(""), info.state);
                downloadObject.put(StringDecoder.decode(""), info.sizeBytes);

                downloadObject.put(StringDecoder.decode(""), info.startTime);
                downloadObject.put(StringDecoder.decode(""), info.priority);
                downloadObject.put(StringDecoder.decode(""), info.type);
                downloadObject.put(StringDecoder.decode(""), info.flags);
                downloadObject.put(StringDecoder.decode(""), info.count);
                downloadObject.put(StringDecoder.decode(""), info.version);
                downloadArray.put(downloadObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return downloadArray.toString();
    }

    /**
     * The list must be non-null with no null elements, since each element's equals is called.
     * Example: for ids [3, 7], an info with id 7 is copied into index 1, while id 9 is appended.
     * The scan is linear, so parseList does quadratic work overall.
     */
    public static void addOrUpdate(List<Item> list, Item info) {
        int existId = -1;
        for (int i = 0; i < list.size(); i++) {
            Item next = list.get(i);
            if (next.equals(info)) {
                existId = i;
                break;
            }
        }

        if (existId == -1) {
            list.add(info);
        } else {
            Item existItem = list.get(existId);
            existItem.copyFrom(info);
        }
    }

    /**
     * A null or empty string, or text that is not a JSON array, returns null and leaves the given
     * list untouched. Keys missing from an object read as 0, so a missing id becomes 0 rather than
     * -1.
     */
    public static List<Item> parseList(List<Item> list, String download) {
        if (TextUtils.isEmpty(download)) {
            return null;
        }
        try {
            final JSONArray downloadArray = new JSONArray(download);
            // A new list is created only after the string has parsed, and a list passed in is
            // filled in place and returned.
            if (list == null) {
                list = new ArrayList<>();
            }
            for (int i = 0; i < downloadArray.length(); i++) {
                final JSONObject downloadObject = downloadArray.optJSONObject(i);
                final Item info = new Item();

                info.id = downloadObject.optInt(StringDecoder.decode(""));
                info.startTime = downloadObject.optLong(StringDecoder.decode(""));
                info.state = downloadObject.optInt(StringDecoder.decode(""));
                info.endTime = downloadObject.optLong(StringDecoder.decode(""));
                info.createdTime = downloadObject.optLong(StringDecoder.decode(""));
                info.priority = downloadObject.optInt(StringDecoder.decode(""));
                info.sizeBytes = downloadObject.optLong(StringDecoder.decode(""));
                info.type = downloadObject.optInt(StringDecoder.decode(""));
                info.flags = downloadObject.optInt(StringDecoder.decode(""));
                info.count = downloadObject.optInt(StringDecoder.decode(""));
                info.version = downloadObject.optInt(StringDecoder.decode(""));
                // When the string holds repeated ids, later objects overwrite the entry created by
                // the first.
                addOrUpdate(list, info);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
