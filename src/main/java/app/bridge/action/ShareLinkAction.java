/*
 * Forwards a share request from the page to the app config's shareLink, passing the title,
 * description and URL read from the payload, then reports success to the page.
 */
package app.bridge.action;

import org.json.JSONObject;

import app.web.WebAppContext.JsBridgeWebView;
import app.jsbridge.handler.callback.ActionHandler;
import app.jsbridge.handler.callback.AppConfig;
import app.jsbridge.handler.callback.ServiceHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ShareLinkAction extends ActionHandler {

    @Override
    public String handle(String str, JSONObject jSONObject, JsBridgeWebView jsBridgeWebView) {
        Intrinsics.checkNotNullParameter(str, "action");
        Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
        Intrinsics.checkNotNullParameter(jsBridgeWebView, "callback");
        super.handle(str, jSONObject, jsBridgeWebView);
        String optString = jSONObject.optString("title");
        String optString2 = jSONObject.optString("desc");
        String optString3 = jSONObject.optString("url");
        AppConfig config = ServiceHolder.INSTANCE.getConfig();
        // Without a registered config the share is skipped, yet the result below is still true, so
        // the page cannot tell whether anything was shared.
        if (config != null) {
            // Absent fields arrive as empty strings, so these checks pass even when the title,
            // desc or url is missing.
            Intrinsics.checkNotNullExpressionValue(optString, "title");
            Intrinsics.checkNotNullExpressionValue(optString2, "desc");
            Intrinsics.checkNotNullExpressionValue(optString3, "url");
            config.shareLink(optString, optString2, optString3);
        }
        // mask 4: the String argument keeps its default value
        setResult$default(this, jsBridgeWebView, true, null, 4, null);
        return "";
    }
}
