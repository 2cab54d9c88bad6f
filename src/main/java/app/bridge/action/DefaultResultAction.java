/*
 * Answers any bridged action with a fixed success result, then returns whatever the base handler
 * returns.
 */
package app.bridge.action;

import org.json.JSONObject;

import app.web.WebAppContext.JsBridgeWebView;
import app.jsbridge.handler.callback.ActionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultResultAction extends ActionHandler {
    @Override
    public String handle(String str, JSONObject jSONObject, JsBridgeWebView jsBridgeWebView) {
        Intrinsics.checkNotNullParameter(str, "action");
        Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
        Intrinsics.checkNotNullParameter(jsBridgeWebView, "callback");
        // The result is set before super.handle runs, whereas the sibling actions call the base
        // handler first.
        setResult(jsBridgeWebView, true, "33921");
        return super.handle(str, jSONObject, jsBridgeWebView);
    }
}
