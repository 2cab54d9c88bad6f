/*
 * Builds the common form parameters for account requests and wraps a few platform calls.
 * addCommonParams adds ids, a tracking flag, an encoded extras string from buildQueryString, a
 * stored setting and a signature to an OkHttp form builder. buildQueryString first fills defaults
 * from preferences, buildCellInfoJson and the cached OAID. getChannelId and getDeviceId fall back
 * when config values are missing.
 */
package app.auth.headers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.account.sdk.AccountSdk;
import app.db.migration.SettingsStore;
import app.analytics3.AppUtils;
import app.analytics.permission.ByteStringUtil;
import app.analytics.permission.CachedOaidHolder;
import app.analytics.permission.DesCipher;
import app.analytics.permission.DeviceIdHelper;
import app.analytics.permission.HashHelper;
import app.analytics.permission.ParamSigner;
import app.netinfo.NetworkUtils;
import app.link.route.deeplink.StringDecoder;

public class RequestHelper {

    /**
     * Any Throwable from close is dropped, so this can sit in a finally block without hiding the
     * original exception.
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
    }

    @Deprecated
    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, false);
    }

    @Deprecated
    public static void startActivity(Context context, Intent intent, boolean rethrowProductionExceptions) {
        // Does nothing when the context or intent is null. A context that is not an Activity has
        // no task of its own, so Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from
        // it. Failures to start are swallowed unless rethrowProductionExceptions is true.
        if (context != null && intent != null) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            try {
                context.startActivity(intent);
            } catch (Exception e) {
                if (rethrowProductionExceptions) {
                    throw e;
                }
            }

        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        startActivityForResult(activity, intent, requestCode, false);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, boolean rethrowProductionExceptions) {
        if (activity != null && intent != null) {
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                if (rethrowProductionExceptions) {
                    throw e;
                }
            }

        }
    }

    /**
     * Returns false when there is no config or no code list. A listed -4900 matches every code:
     * with supported codes {-4900}, isCodeSupported(7) is true, while {3, 5} gives true only for 3
     * or 5.
     */
    public static boolean isCodeSupported(int code) {
        if (AccountSdk.getConfig() == null) {
            return false;
        } else {
            int[] supportCode = AccountSdk.getConfig().getSupportedCodes();
            if (supportCode == null) {
                return false;
            } else {
                for (int i = 0; i < supportCode.length; ++i) {
                    if (supportCode[i] == -4900 || supportCode[i] == code) {
                        return true;
                    }
                }

                return false;
            }
        }
    }

    /**
     * Synchronized on the class, together with getDeviceId. The configured value is replaced only
     * when it is empty or equals the process name, and only by a non-empty AppConfig result. An
     * exception keeps the configured value.
     */
    public synchronized static String getChannelId(Context context) {
        String channelId = AccountSdk.getConfig().getChannelId();

        try {
            if (TextUtils.isEmpty(channelId) || TextUtils.equals(channelId, AppUtils.getProcessName())) {
                String loadChannelId = AppConfig.getConfig(context);
                if (!TextUtils.isEmpty(loadChannelId)) {
                    channelId = loadChannelId;
                }
            }
        } catch (Exception ignored) {
        }

        return channelId;
    }

    public static String getStoredValue(Context context) {
        // Reads one string from a private preferences file named after the package plus a decoded
        // suffix; a missing entry gives an empty string.
        return context.getSharedPreferences(context.getPackageName() + StringDecoder.decode(""), Context.MODE_PRIVATE).getString(StringDecoder.decode(""), "");
    }

    public static FormBody.Builder addCommonParams(Context context, FormBody.Builder builder) {
        // Fields are added in this order, which is also their order in the built form body. A null
        // builder returns null without touching the config.
        if (builder == null) {
            return null;
        } else {
            String appId = AccountSdk.getConfig().getAppId();
            builder.add(StringDecoder.decode(""), appId);
            String sdkVersion = String.valueOf(AccountSdk.getConfig().getSdkVersion());
            builder.add(StringDecoder.decode(""), sdkVersion);
            String deviceId = getDeviceId(context);
            // The device id may be null when both lookups in getDeviceId fail, so the field is
            // left out rather than sent empty.
            if (!TextUtils.isEmpty(deviceId)) {
                builder.add(StringDecoder.decode(""), deviceId);
            }

            try {
                builder.add(StringDecoder.decode(""), String.valueOf(DeviceIdHelper.isTrackingLimited(context) ? 1 : 0));
            } catch (Throwable ignored) {
            }

            // The extras string and the stored setting share one try, so a failure while building
            // the extras also skips the setting.
            try {
                if (AccountSdk.getConfig() != null) {
                    Bundle extras = AccountSdk.getConfig().getExtras();
                    builder.add(StringDecoder.decode(""), buildQueryString(context, extras));
                }

                String value = SettingsStore.getValue(context, StringDecoder.decode(""));
                if (!TextUtils.isEmpty(value)) {
                    builder.add(StringDecoder.decode(""), value);
                }
            } catch (Throwable ignored) {
            }

            String sessionId = AccountSdk.getConfig().getSessionId();
            String channelId = getChannelId(context);
            String sign = ParamSigner.getInstance().sign(context, sessionId, channelId, "");
            builder.add(StringDecoder.decode(""), sign);
            return builder;
        }
    }


    // Joins the bundle entries, signs and encodes them, and URL-encodes the result.
    public static String buildQueryString(Context appContext, Bundle bundle) {
        // When a Bundle is passed, missing defaults are written into that same object, so the
        // caller's Bundle keeps them after the call.
        Bundle tmpBundle = bundle;
        if (bundle == null) {
            tmpBundle = new Bundle();
        }

        if (!tmpBundle.containsKey(StringDecoder.decode(""))) {
            String storedVal = getStoredValue(appContext);
            tmpBundle.putString(StringDecoder.decode(""), storedVal);
        }

        if (!tmpBundle.containsKey(StringDecoder.decode(""))) {
            tmpBundle.putString(StringDecoder.decode(""), buildCellInfoJson());
        }

        // The OAID entry is added only when the cached value is non-empty, unlike the other two
        // defaults, which are always added when absent.
        if (!tmpBundle.containsKey(StringDecoder.decode(""))) {
            String oaid = CachedOaidHolder.getOaid();
            if (oaid != null && oaid.length() > 0) {
                tmpBundle.putString(StringDecoder.decode(""), oaid);
            }
        }

        StringBuilder sb = new StringBuilder();
        boolean isFirstInput = true;
        Iterator<String> keyIterator = tmpBundle.keySet().iterator();

        // The nested loops walk the keys once and skip empty keys. A first separator goes before
        // every entry but the first, and each entry is the key, a second separator, then the
        // value. With keys a and b this gives a, second separator, value of a, first separator, b,
        // second separator, value of b.
        while (true) {
            String v;
            do {
                String k;
                do {
                    if (!keyIterator.hasNext()) {
                        // After the last key, a fresh nonce is combined with the joined text and
                        // the result is encoded, then URL-encoded. An encoding failure returns an
                        // empty string rather than throwing.
                        String nonce = HashHelper.createNonce();
                        String concatText = sb.toString();
                        String newSignature = DesCipher.buildSignature(concatText, nonce);
                        String encodedText = DesCipher.encode(newSignature);

                        try {
                            return URLEncoder.encode(encodedText, StringDecoder.decode(""));
                        } catch (Exception e) {
                            return "";
                        }
                    }

                    k = keyIterator.next();
                } while (TextUtils.isEmpty(k));

                v = tmpBundle.getString(k);
                if (!isFirstInput) {
                    sb.append(StringDecoder.decode(""));
                } else {
                    isFirstInput = false;
                }

                sb.append(k);
                sb.append(StringDecoder.decode(""));
                sb.append(v);
            } while (true);
        }
    }

    public synchronized static String getDeviceId(Context context) {
        String deviceId = null;
        // Any exception here, including one from a null config, leads to the reflective fallback.
        // If that also fails or returns null, the result is null.
        try {
            deviceId = AccountSdk.getConfig().getDeviceId();
        } catch (Exception e) {
            // Falls back to a static method looked up by reflection.
            try {
                Object result = ReflectUtil.invokeStaticWithTypes(StringDecoder.decode(""),
                        StringDecoder.decode(""), new Class[]{Context.class}, context);
                if (result != null) {
                    deviceId = (String) result;
                }
            } catch (Exception ignored) {
            }
        }
        return deviceId;
    }

    public static String randomString(int length) {
        String alphabet = StringDecoder.decode("");
        Random r = new Random();
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < length; ++i) {
            // Indexes run from 0 to 61, so the decoded alphabet must hold at least 62 characters
            // or charAt throws. Each call creates a new Random.
            int index = r.nextInt(62);
            sb.append(alphabet.charAt(index));
        }

        return sb.toString();
    }


    // Builds a JSON array with one object per entry from NetworkUtils.getCellInfos().
    public static String buildCellInfoJson() {
        // Returns "[]" for an empty list and null when any step fails. A failed put on one entry
        // drops the whole array rather than just that entry.
        try {
            JSONArray jarr = new JSONArray();
            ArrayList<NetworkUtils.CellInfo2> infoList = NetworkUtils.getCellInfos();
            if (!infoList.isEmpty()) {
                for (int i = 0, n = infoList.size(); i < n; i++) {
                    JSONObject cellObj = new JSONObject();
                    NetworkUtils.CellInfo2 ci = infoList.get(i);

                    String hexValue = ByteStringUtil.toHex(ci.bssidBytes);
                    try {
                        cellObj.put(StringDecoder.decode(""), ci.signal);
                        cellObj.put(StringDecoder.decode(""), hexValue);
                        cellObj.put(StringDecoder.decode(""), ci.time);
                    } catch (Exception ignore) {
                        return null;
                    }
                    jarr.put(cellObj);
                }
            }
            return jarr.toString();
        } catch (Exception ignore) {
            return null;
        }
    }
}
