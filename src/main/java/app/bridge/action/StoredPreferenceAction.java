/*
 * Looks up a string that the page names by key in the app's private shared preferences file and
 * returns it as a successful result.
 */
package app.bridge.action;

import org.json.JSONObject;

import app.web.WebAppContext.JsBridgeWebView;
import app.jsbridge.handler.callback.ActionHandler;
import app.analytics3.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class StoredPreferenceAction extends ActionHandler {
    @Override
    public String handle(String str, JSONObject jSONObject, JsBridgeWebView jsBridgeWebView) {
        Intrinsics.checkNotNullParameter(str, "action");
        Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
        Intrinsics.checkNotNullParameter(jsBridgeWebView, "callback");
        String optString = jSONObject.optString("key");
        // A missing key becomes an empty string, so the lookup then uses "" as the key. An unset
        // entry likewise gives "" as the result.
        if (optString == null) {
            optString = "";
        }
        String string = AppUtils.getContext().getSharedPreferences("sp_calender_utils", 0).getString(optString, "");
        setResult(jsBridgeWebView, true, string != null ? string : "");
        return super.handle(str, jSONObject, jsBridgeWebView);
    }
}
