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
    public static boolean sanitizeEntry(String str, int i, String key, Object value, Bundle bundle) {
        if (key.startsWith(StringDecoder.decode(""))) {
            return true;
        }
        if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleTypes.isString(value)) {
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), (String) value);
                return true;
            } else if (value != null) {
                AdEventCallback.report(str, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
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
            AdEventCallback.report(str, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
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
            AdEventCallback.report(str, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        } else if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleTypes.isBoolean(value)) {
                bundle.remove(key);
                bundle.putBoolean(key.substring(0, key.length() - StringDecoder.decode("").length()), ((Boolean) value).booleanValue());
                return true;
            }
            AdEventCallback.report(str, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        } else {
            AdEventCallback.report(str, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }
    }

    public static boolean checkKeyLength(String str, String key, Object value, String str4) {
        if (TextUtils.isEmpty(key)) {
            AdEventCallback.report(str, key, StringDecoder.decode(""), StringDecoder.decode(""), str4);
            return false;
        }
        int length = key.length();
        if (length <= 60) {
            return true;
        }
        throw new ConfigException(str + StringDecoder.decode("") + key + StringDecoder.decode("") + 60 + StringDecoder.decode("") + length);
    }

    public static boolean sanitizeBundleEntry(String str, String key, Object value, Bundle bundle, Bundle bundle2) {
        if (key.startsWith(StringDecoder.decode(""))) {
            return true;
        }
        if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleTypes.isString(value)) {
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), (String) value);
                return true;
            } else if (value != null) {
                AdEventCallback.report(str, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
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
            AdEventCallback.report(str, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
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
            AdEventCallback.report(str, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        } else if (key.endsWith(StringDecoder.decode(""))) {
            if (BundleTypes.isBoolean(value)) {
                bundle.remove(key);
                bundle.putBoolean(key.substring(0, key.length() - StringDecoder.decode("").length()), ((Boolean) value).booleanValue());
                return true;
            }
            AdEventCallback.report(str, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        } else if (!key.endsWith(StringDecoder.decode(""))) {
            AdEventCallback.report(str, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        } else if (bundle2.getStringArrayList(key) == null) {
            bundle.remove(key);
            bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), null);
            return true;
        } else {
            // String lists are stored as a JSON array string
            List<String> list = bundle2.getStringArrayList(key);
            JSONArray jSONArray = new JSONArray();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String str2 = list.get(i);
                if (checkListItem(str, key, i, str2, list)) {
                    jSONArray.put(list.get(i));
                }
            }
            if (BundleTypes.isArrayList(value)) {
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), jSONArray.toString());
                return true;
            } else if (value != null) {
                AdEventCallback.report(str, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            } else {
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), null);
                return true;
            }
        }
    }

    public static boolean checkListItem(String str, String key, int i, String str2, List<String> list) {
        if (str2 == null) {
            AdEventCallback.report(str, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }
        int length = str2.length();
        if (length <= 1024) {
            return true;
        }
        AdEventCallback.report(str, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        // Over-long items are replaced by a short prefix and their length
        list.set(i, str2.substring(0, 50) + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + length);
        return true;
    }

    public static boolean sanitizeStringValue(String str, String key, Object value, Bundle bundle, Bundle bundle2) {
        if (sanitizeBundleEntry(str, key, value, bundle, bundle2)) {
            if (value instanceof String) {
                String str3 = (String) value;
                int length = str3.length();
                if (length > 1024) {
                    str3 = str3.substring(0, 50) + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + length;
                    AdEventCallback.report(str, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), str3);
                    return true;
                }
                return true;
            }
            return true;
        }
        return false;
    }

    public static boolean isSimpleValue(Object value) {
        if (!(value instanceof Number) && !(value instanceof String) && !(value instanceof Boolean)) {
            return false;
        }
        return true;
    }

    public static boolean sanitizeStringEntry(String str, int i, String key, Object value, Bundle bundle, boolean flag) {
        if (value != null && !isSimpleValue(value)) {
            return false;
        }
        if (sanitizeEntry(str, i, key, value, bundle)) {
            if (value instanceof String) {
                String str3 = (String) value;
                // The flag raises the length limit from 1024 to 10240
                if (flag) {
                    int length = str3.length();
                    if (length > 10240) {
                        str3 = str3.substring(0, 50) + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + length;
                        AdEventCallback.report(str, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                        bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), str3);
                        return true;
                    }
                    return true;
                }
                int length2 = str3.length();
                if (length2 > 1024) {
                    str3 = str3.substring(0, 50) + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + length2;
                    AdEventCallback.report(str, key, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                    bundle.putString(key.substring(0, key.length() - StringDecoder.decode("").length()), str3);
                    return true;
                }
                return true;
            }
            return true;
        }
        return false;
    }

    public static boolean sanitizeEntryWithFlag(String str, int i, String key, Object value, Bundle bundle, boolean flag) {
        if (checkKeyLength(str, key, value, StringDecoder.decode(""))) {
            return sanitizeStringEntry(str, i, key, value, bundle, flag);
        }
        return false;
    }

    public static boolean sanitizeLegacyEntry(String str, String key, Object value, Bundle bundle, Bundle bundle2) {
        if (checkKeyLength(str, key, value, StringDecoder.decode(""))) {
            return sanitizeStringValue(str, key, value, bundle, bundle2);
        }
        return false;
    }
}
