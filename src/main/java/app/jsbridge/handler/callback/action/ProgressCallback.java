/*
 * Stores a key/value pair from the page in the private sp_calender_utils SharedPreferences file
 * and always answers success.
 */
package app.jsbridge.handler.callback.action;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import app.web.WebAppContext.JsBridgeWebView;

import app.analytics3.AppUtils;
import app.jsbridge.handler.callback.Builder;

public final class ProgressCallback extends Builder {
    @Override
    public String handle(String action, JSONObject jsonObject, JsBridgeWebView callback) {
        final String key = jsonObject.optString("key");
        final String value = jsonObject.optString("value");
        // Both key and value must be non-empty; otherwise nothing is written, yet success is still
        // reported.
        boolean hasKey = key.length() > 0;
        if (hasKey) {
            boolean hasValue = value.length() > 0;
            if (hasValue) {
                Context context = AppUtils.getContext();
                SharedPreferences sp = context
                        .getSharedPreferences("sp_calender_utils", 0);
                // apply writes asynchronously, so the response can reach the page before the value
                // is on disk; an existing key is overwritten.
                sp.edit().putString(key, value).apply();
            }
        }

        setResult(callback, true,"");
        return super.handle(action,jsonObject,callback);
    }
}
