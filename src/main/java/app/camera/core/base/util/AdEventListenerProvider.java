/*
 * Builds identification data for outgoing requests: a locale tag, plus a common set of device, app
 * and channel fields written into a JSONObject the caller supplies.
 */
package app.camera.core.base.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bramerel.edit.free.CameraApp;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.splash.DeviceIdUtils;
import app.analytics.permission.PackageUtils;
import app.cache.ApkChannelReader;
import app.camera.util.LocaleHelper;

public class AdEventListenerProvider {
    /**
     * Joins language and country with an underscore, such as en_US, or returns just the language,
     * such as en, when the locale has no country.
     */
    public static String getLocaleString() {
        Locale locale = LocaleHelper.getLocale();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            return language + "_" + country;
        }
        return language;
    }

    /**
     * Lookups that may return null are stored as empty strings, so every key is always present.
     * localZone is the raw UTC offset in milliseconds, without daylight saving. Any JSONException
     * from put is passed on to the caller.
     */
    public static void putCommonParams(JSONObject params) throws JSONException {
        Context appContext = CameraApp.getGlobalContext();
        String packageName = appContext.getPackageName();
        params.put("clientId", DeviceIdUtils.getDeviceId() != null ? DeviceIdUtils.getDeviceId() : "");
        params.put("pid", "33921");
        params.put("channelId", ApkChannelReader.getChannelId(appContext) != null ? ApkChannelReader.getChannelId(appContext) : "");
        params.put("versionCode", PackageUtils.getVersionCode(appContext, packageName));
        params.put("versionName", "1.2.5.101.1001");
        params.put("model", Build.MODEL);
        params.put("locale", getLocaleString() != null ? getLocaleString() : "");
        params.put("packageName", packageName);
        params.put("localZone", TimeZone.getDefault().getRawOffset());
    }
}
