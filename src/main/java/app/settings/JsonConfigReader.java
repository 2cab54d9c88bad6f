/*
 * Reads one bundled JSON object once and serves single fields from it. readRawConfig obtains the
 * text, getJsonObject parses it and caches it in a static field, and each getter reads one field
 * with an empty-string or false default. All state is static, so no instance is ever made.
 */
package app.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.permission.FileUtils;
import app.link.route.deeplink.StringDecoder;

public class JsonConfigReader {
    public static final String logTag = StringDecoder.decode("");
    public static final String assetName = StringDecoder.decode("");

    /**
     * Written only by getJsonObject under the class lock. It stays null after a failed read or
     * parse, so the next call tries again.
     */
    public static volatile JSONObject cachedJson;

    // Falls back to the bundled asset when no text could be read otherwise
    public static String readRawConfig(Context context) {
        String json = null;
        try {
            json = FileUtils.readAssetText(context, assetName);
        } catch (IllegalStateException e) {
            Log.v(logTag, StringDecoder.decode(""));
        }

        // An IOException leaves json as it was, so the method returns null or empty text when both
        // reads fail.
        if (TextUtils.isEmpty(json)) {
            try {
                InputStream inputStream = context.getAssets().open(assetName);
                json = readStream(inputStream);
            } catch (IOException ignore) {
            }
        }

        return json;
    }

    public static String readStream(InputStream in) throws IOException {
        final StringBuilder stringBuilder = new StringBuilder();
        final BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String line;
        while ((line = br.readLine()) != null) {
            // readLine drops line breaks, so the lines come back joined with nothing between them.
            stringBuilder.append(line);
        }
        try {
            br.close();
        } catch (IOException e) {
        }
        try {
            in.close();
        } catch (IOException e) {
        }
        return stringBuilder.toString();
    }

    /**
     * The class-level lock lets only one thread read and parse at a time. Once the object is
     * cached, later calls return it without touching the context. Empty text returns null; a parse
     * error is printed and also yields null, because cachedJson stays unset.
     */
    public static synchronized JSONObject getJsonObject(Context context) {
        if (cachedJson == null) {
            final String json = readRawConfig(context);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                cachedJson = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cachedJson;
    }

    public static String getPrimaryValue(Context context) {
        final JSONObject json = getJsonObject(context);
        if (json != null) {
            // A missing key gives the empty default, and a non-string value comes back as its text
            // form; the other three string getters follow the same pattern with their own keys.
            return json.optString(StringDecoder.decode(""), "");
        } else {
            return "";
        }
    }

    public static String getSecondaryValue(Context context) {
        final JSONObject json = getJsonObject(context);
        if (json != null) {
            return json.optString(StringDecoder.decode(""), "");
        } else {
            return "";
        }
    }

    public static String getTertiaryValue(Context context) {
        final JSONObject json = getJsonObject(context);
        if (json != null) {
            return json.optString(StringDecoder.decode(""), "");
        } else {
            return "";
        }
    }

    public static String getQuaternaryValue(Context context) {
        final JSONObject json = getJsonObject(context);
        if (json != null) {
            return json.optString(StringDecoder.decode(""), "");
        } else {
            return "";
        }
    }

    public static boolean getBooleanValue(Context context) {
        final JSONObject json = getJsonObject(context);
        if (json != null) {
            // optBoolean accepts a boolean or the text "true" or "false"; anything else, or a
            // missing key, gives false.
            return json.optBoolean(StringDecoder.decode(""), false);
        } else {
            return false;
        }
    }
}
