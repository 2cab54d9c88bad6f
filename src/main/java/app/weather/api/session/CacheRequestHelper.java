/*
 * Tracks in-flight OkHttp calls in one shared static list and builds encrypted request URLs for
 * weather queries. addCall registers a call once, removeCall drops it (ResponseCallback does this
 * when a call finishes), and cancelAll cancels every live call and then empties the list. buildUrl
 * assembles a plain query from city fields, locale, an optional name/value pair and common
 * parameters. It then passes that query through encodeParam, which encrypts it with the key from
 * AdManager and URL-encodes the result.
 */
package app.weather.api.session;

import android.content.Context;

import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.city.CityInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import app.link.route.deeplink.StringDecoder;
import sdk.analytics.permission.common.AdEventListenerProvider;
import sdk.analytics.permission.common.AdManager;
import sdk.analytics.permission.common.ApiVerifier;

public class CacheRequestHelper {
    /**
     * Shared by every caller; the three synchronized static methods guard it with the class lock.
     */
    public static List<Call> pendingCalls = new ArrayList<>();

    public static synchronized void cancelAll() {
        if (null == pendingCalls || pendingCalls.size() == 0) {
            return;
        }

        try {

            for (Call call : pendingCalls) {
                if (null != call && !call.isCanceled()) {
                    call.cancel();
                }
            }

        } catch (Exception e) {
        } finally {
            // Runs even when a cancel throws, so the list is always empty after cancelAll returns.
            pendingCalls.clear();

        }

    }

    public synchronized static void addCall(Call call) {
        if (null == pendingCalls) {
            return;
        }
        try {

            // contains relies on equals, so the same call is never listed twice.
            if (!pendingCalls.contains(call)) {
                pendingCalls.add(call);
            }
        } catch (Exception e) {
        }
    }

    public synchronized static void removeCall(Call call) {
        if (null != pendingCalls) {
            pendingCalls.remove(call);
        }
    }

    // Encrypts the query string, then URL-encodes the result; null if the charset is unsupported.
    public static String encodeParam(String clear) {
        String key = AdManager.getKey();
        // The ciphertext goes through ApiVerifier.encode before URL encoding, so the URL carries
        // text rather than raw encrypted output.
        String data = ApiVerifier.encode(ApiVerifier.encrypt(clear, key));
        String result = null;
        try {
            result = URLEncoder.encode(data, StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    public static String buildUrl(Context c, String baseUrl, String name, String value, CityInfo cityInfo, BasicModel basicModel) {
        StringBuilder sb = new StringBuilder();
        StringBuilder urlBuilder = new StringBuilder();

        Locale locale = Locale.getDefault();

        String languageCountry = locale.getLanguage() + StringDecoder.decode("") + locale.getCountry();


        // A null cityInfo contributes one fixed fragment. Otherwise an id of 0 counts as absent,
        // and lat or lon equal to 0 is skipped entirely, so a point at latitude 0.0 sends no
        // latitude field.
        if (null == cityInfo) {
            sb.append(StringDecoder.decode(""));
        } else {
            if (cityInfo.getCityId() == 0) {
                sb.append(StringDecoder.decode(""));
            } else {
                sb.append(StringDecoder.decode("")).append(cityInfo.getCityId());
            }

            if (cityInfo.getLat() != 0) {
                sb.append(StringDecoder.decode("")).append(cityInfo.getLat());
            }

            if (cityInfo.getLon() != 0) {
                sb.append(StringDecoder.decode("")).append(cityInfo.getLon());
            }
        }

        // Falls back to an empty id when either the model or its client id is null.
        String clentId = basicModel == null || basicModel.getClientId() == null ? "" : basicModel.getClientId();


        // Adds the locale, for example language "en" and country "US" joined by a fixed separator,
        // followed by the constant 2.
        sb.append(StringDecoder.decode("")).append(languageCountry).append(StringDecoder.decode("")).append(2);


        // The pair is added only when name is non-null; a null value is still appended and appears
        // as the text "null".
        if (name != null) {
            sb.append(StringDecoder.decode("")).append(name).append(StringDecoder.decode("")).append(value);
        }

        sb.append(StringDecoder.decode(""));

        sb.append(AdEventListenerProvider.getInstance().buildCommonParams(c, clentId, null));

        // The whole plain query is encrypted in one piece; a null result from encodeParam would be
        // appended as "null".
        String result = CacheRequestHelper.encodeParam(sb.toString());
        urlBuilder.append(baseUrl).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(result);

        return urlBuilder.toString();
    }
}
