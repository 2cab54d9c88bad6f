/*
 * Lets a web page add a calendar event through the app-wide config. It reads five string fields
 * from the JSON payload and passes them to addCalendarEvent. The boolean outcome goes back through
 * the web view callback, and handle returns an empty string at once.
 */
package app.bridge.action;

import org.json.JSONObject;

import app.web.WebAppContext.JsBridgeWebView;
import app.jsbridge.handler.callback.ActionHandler;
import app.jsbridge.handler.callback.AppConfig;
import app.jsbridge.handler.callback.ServiceHolder;
import kotlin.jvm.internal.Intrinsics;

public final class AddCalendarEventAction extends ActionHandler {

    @Override
    public String handle(String str, JSONObject jSONObject, JsBridgeWebView jsBridgeWebView) {
        Intrinsics.checkNotNullParameter(str, "action");
        Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
        Intrinsics.checkNotNullParameter(jsBridgeWebView, "callback");
        super.handle(str, jSONObject, jsBridgeWebView);
        // optString yields an empty string for an absent field, so each argument is non-null even
        // when the page omits it.
        String optString = jSONObject.optString("startTime");
        String optString2 = jSONObject.optString("endTime");
        String optString3 = jSONObject.optString("content");
        String optString4 = jSONObject.optString("title");
        String optString5 = jSONObject.optString("key");
        // The page gets true only when a config is registered and addCalendarEvent returns
        // Boolean.TRUE; a null config makes the compared value null, giving false.
        AppConfig config = ServiceHolder.INSTANCE.getConfig();
        // mask 4: the String argument keeps its default value
        setResult$default(this, jsBridgeWebView, Intrinsics.areEqual(
                config == null ? null : config.addCalendarEvent(
                        optString5,
                        optString,
                        optString2,
                        optString3,
                        optString4), (Object) Boolean.TRUE),
                null, 4, null);
        return "";
    }
}
