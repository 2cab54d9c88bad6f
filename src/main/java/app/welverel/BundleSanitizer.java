/*
 * Checks and rewrites single bundle entries for the event checks. The entry points
 * sanitizeEntryWithFlag and sanitizeLegacyEntry first run checkKeyLength, then a type sanitizer
 * that reads a type suffix off the key, checks the value against it and moves the value to the key
 * with the suffix cut off. String values are then shortened past a length limit. Every rejection
 * except a non-simple value is reported through AdEventCallback with the event string and key
 * before false is returned. The legacy path also takes string lists, read from a separate source
 * bundle and stored as a JSON array string.
 */
package app.welverel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

import app.config.remote.AdEventCallback;

import app.error3.ConfigException;

import app.link.route.deeplink.StringDecoder;

import app.config.store.BundleTypes;

@SuppressLint({"LongLogTag"})
public class BundleSanitizer {
    // Moves a typed entry to its key without the type suffix, or reports a type mismatch.
    public static boolean sanitizeEntry(String event, int eventCode, String key, Object value, Bundle bundle) {
        // Keys with the decoded prefix are accepted as they are, with no type check or renaming.
        if (key.startsWith(StringDecoder.decode(""))) {
            return true;
        }
        // The first suffix the key ends with decides the expected type, and a key ending in none
        // of them is reported and rejected. The new key drops as many characters as the suffix
        // has, so a 12-character key with a 3-character suffix becomes its first 9 characters.
        if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleTypes.isString(value)) {
                // The suffixed key is removed before the value is stored under its new name, so
                // only the renamed entry remains.
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), (String) value);
                return true;
            } else if (value != null) {
                AdEventCallback.report(event, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            } else {
                // A null value passes the string branch and is stored as a null string under the
                // new key.
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), null);
                return true;
            }
        } else if (key.endsWith(StringDecoder.decode(""))) {
            // Integer and Long values keep their own width instead of being narrowed to int.
            if (BundleTypes.isInteger(value)) {
                bundle.remove(key);
                if (value instanceof Integer) {
                    bundle.putInt(key.substring(0, key.length() - StringDecoder.decode("").length()), ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    bundle.putLong(key.substring(0, key.length() - StringDecoder.decode("").length()), ((Long) value).longValue());
                }
                return true;
            }
            AdEventCallback.report(event, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        } else if (key.endsWith(StringDecoder.decode(""))) {
            // Double and Float values are likewise stored with their own types.
            if (BundleTypes.isDouble(value)) {
                bundle.remove(key);
                if (value instanceof Double) {
                    bundle.putDouble(key.substring(0, key.length() - StringDecoder.decode("").length()), ((Double) value).doubleValue());
                } else if (value instanceof Float) {
                    bundle.putFloat(key.substring(0, key.length() - StringDecoder.decode("").length()), ((Float) value).floatValue());
                }
                return true;
            }
            AdEventCallback.report(event, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        } else if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleTypes.isBoolean(value)) {
                bundle.remove(key);
                bundle.putBoolean(key.substring(0, key.length() - StringDecoder.decode("").length()), ((Boolean) value).booleanValue());
                return true;
            }
            AdEventCallback.report(event, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        } else {
            AdEventCallback.report(event, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }
    }

    // Empty or null keys are reported with the given detail and rejected. Keys up to 60 characters
    // pass, and longer ones throw ConfigException, whose message joins the event, key, the limit
    // 60 and the actual length; a 75-character key throws with 60 and 75.
    public static boolean checkKeyLength(String event, String key, Object value, String detail) {
        if (TextUtils.isEmpty(key)) {
            AdEventCallback.report(event, key, StringDecoder.decode(""), StringDecoder.decode(""), detail);
            return false;
        }
        int length = key.length();
        if (length <= 60) {
            return true;
        }
        throw new ConfigException(event + StringDecoder.decode("") + key + StringDecoder.decode("") + 60 + StringDecoder.decode("") + length);
    }

    // Same suffix rules as sanitizeEntry, plus one more suffix for string lists; a key ending in
    // none of them is reported and rejected.
    public static boolean sanitizeBundleEntry(String event, String key, Object value, Bundle bundle, Bundle source) {
        if (key.startsWith(StringDecoder.decode(""))) {
            return true;
        }
        if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleTypes.isString(value)) {
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), (String) value);
                return true;
            } else if (value != null) {
                AdEventCallback.report(event, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            } else {
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), null);
                return true;
            }
        } else if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleTypes.isInteger(value)) {
                bundle.remove(key);
                if (value instanceof Integer) {
                    bundle.putInt(key.substring(0, key.length() - StringDecoder.decode("").length()), ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    bundle.putLong(key.substring(0, key.length() - StringDecoder.decode("").length()), ((Long) value).longValue());
                }
                return true;
            }
            AdEventCallback.report(event, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        } else if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleTypes.isDouble(value)) {
                bundle.remove(key);
                if (value instanceof Double) {
                    bundle.putDouble(key.substring(0, key.length() - StringDecoder.decode("").length()), ((Double) value).doubleValue());
                } else if (value instanceof Float) {
                    bundle.putFloat(key.substring(0, key.length() - StringDecoder.decode("").length()), ((Float) value).floatValue());
                }
                return true;
            }
            AdEventCallback.report(event, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        } else if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleTypes.isBoolean(value)) {
                bundle.remove(key);
                bundle.putBoolean(key.substring(0, key.length() - StringDecoder.decode("").length()), ((Boolean) value).booleanValue());
                return true;
            }
            AdEventCallback.report(event, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        } else if (!key.endsWith(StringDecoder.decode(""))) {
            AdEventCallback.report(event, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        } else if (source.getStringArrayList(key) == null) {
            bundle.remove(key);
            bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), null);
            return true;
        } else {
            // String lists are stored as a JSON array string
            List<String> list = source.getStringArrayList(key);
            JSONArray jsonArray = new JSONArray();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String item = list.get(i);
                // Null items are left out of the JSON array. Over-long items are shortened inside
                // the list by checkListItem, which is why the array takes list.get(i) again
                // instead of item.
                if (checkListItem(event, key, i, item, list)) {
                    jsonArray.put(list.get(i));
                }
            }
            // The JSON string is built before value is checked and is stored only when value
            // itself is a list. A non-null non-list value is reported and rejected, and a null
            // value stores a null string.
            if (BundleTypes.isArrayList(value)) {
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), jsonArray.toString());
                return true;
            } else if (value != null) {
                AdEventCallback.report(event, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            } else {
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), null);
                return true;
            }
        }
    }

    // Returns false only for a null item. An item over 1024 characters is reported and replaced at
    // index by its first 50 characters, decoded separators and its length; a 3000-character item
    // becomes 50 characters plus the marker and 3000, and is still kept.
    public static boolean checkListItem(String event, String key, int index, String item, List<String> list) {
        if (item == null) {
            AdEventCallback.report(event, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }
        int length = item.length();
        if (length <= 1024) {
            return true;
        }
        AdEventCallback.report(event, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        // Over-long items are replaced by a short prefix and their length
        list.set(index, item.substring(0, 50) + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + length);
        return true;
    }

    // Runs sanitizeBundleEntry first, so the suffixed key has already been renamed. A String value
    // over 1024 characters then overwrites the renamed entry with its shortened form, while lists
    // rely on checkListItem for their items.
    public static boolean sanitizeStringValue(String event, String key, Object value, Bundle bundle, Bundle source) {
        if (sanitizeBundleEntry(event, key, value, bundle, source)) {
            if (value instanceof String) {
                String text = (String) value;
                int length = text.length();
                if (length > 1024) {
                    text = text.substring(0, 50) + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + length;
                    AdEventCallback.report(event, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    // The renamed key is rebuilt by cutting the decoded suffix length off the
                    // original key, matching the name sanitizeBundleEntry stored under.
                    bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), text);
                    return true;
                }
                return true;
            }
            return true;
        }
        return false;
    }

    // null counts as not simple here, so callers that allow null test for it before calling.
    public static boolean isSimpleValue(Object value) {
        if (!(value instanceof Number) && !(value instanceof String) && !(value instanceof Boolean)) {
            return false;
        }
        return true;
    }

    public static boolean sanitizeStringEntry(String event, int eventCode, String key, Object value, Bundle bundle, boolean allowLongStrings) {
        // Values other than Number, String and Boolean are refused without a report, before any
        // renaming happens.
        if (value != null && !isSimpleValue(value)) {
            return false;
        }
        if (sanitizeEntry(event, eventCode, key, value, bundle)) {
            if (value instanceof String) {
                String text = (String) value;
                // The flag raises the length limit from 1024 to 10240
                if (allowLongStrings) {
                    int length = text.length();
                    // With the flag a 5000-character string is kept whole, while a 12000-character
                    // one becomes the first 50 characters plus the marker and 12000.
                    if (length > 10240) {
                        text = text.substring(0, 50) + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + length;
                        AdEventCallback.report(event, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                        bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), text);
                        return true;
                    }
                    return true;
                }
                int length2 = text.length();
                // Without the flag the limit is 1024, so the same 5000-character string is
                // shortened and reported.
                if (length2 > 1024) {
                    text = text.substring(0, 50) + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + length2;
                    AdEventCallback.report(event, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), text);
                    return true;
                }
                return true;
            }
            return true;
        }
        return false;
    }

    // A key over 60 characters throws here rather than returning false, and checkBundle does not
    // catch it, so it reaches checkBundle's caller.
    public static boolean sanitizeEntryWithFlag(String event, int eventCode, String key, Object value, Bundle bundle, boolean allowLongStrings) {
        if (checkKeyLength(event, key, value, StringDecoder.decode(""))) {
            return sanitizeStringEntry(event, eventCode, key, value, bundle, allowLongStrings);
        }
        return false;
    }

    // Called by checkLegacyEntry with the event string "-1". Unlike the flagged path it allows
    // string lists, and it has no non-simple-value check.
    public static boolean sanitizeLegacyEntry(String event, String key, Object value, Bundle bundle, Bundle source) {
        if (checkKeyLength(event, key, value, StringDecoder.decode(""))) {
            return sanitizeStringValue(event, key, value, bundle, source);
        }
        return false;
    }
}
