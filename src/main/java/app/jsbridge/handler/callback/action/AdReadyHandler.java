/*
 * Answers the page's ad-ready query with the isReady result of the registered AdEventCallback.
 */
package app.jsbridge.handler.callback.action;

import org.json.JSONObject;

import app.web.WebAppContext.JsBridgeWebView;

import app.jsbridge.handler.callback.AdEventCallback;
import app.jsbridge.handler.callback.Builder;
import app.jsbridge.handler.callback.CountingInputStream;

public final class AdReadyHandler extends Builder {
    @Override
    public String handle(String action, JSONObject jsonObject, JsBridgeWebView callback) {
        super.handle(action, jsonObject, callback);
        AdEventCallback adEventCallback=CountingInputStream.INSTANCE.getAdEventCallback();
        // With no callback registered, the page gets no response at all rather than a false one.
        if (adEventCallback == null) {
            return "";
        }
        // The readiness flag goes straight into the response, and the message is always empty.
        if (adEventCallback.isReady()) {
            setResult(callback, true,"");
        } else {
            setResult(callback,false,"");
        }
        return "";

    }
}
