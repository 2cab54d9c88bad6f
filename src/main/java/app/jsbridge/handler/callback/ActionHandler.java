package app.jsbridge.handler.callback;

import org.json.JSONObject;

import app.web.WebAppContext.JsBridgeWebView;
import app.web.WebAppContext.Request2;

/** A bridge action: handle() runs it, setResult() answers the page that called it. */
public class ActionHandler {
    public String handle(String action, JSONObject jsonObject, JsBridgeWebView callback) {
        return "";
    }

    public void setResult(JsBridgeWebView callback, boolean success, String msg) {
        Request2 result = new Request2(Request2.Status.OK, msg);
        result.setSuccess(success);
        callback.respond(result);
    }

    /** setResult with the message left at its default (bit 4 of mask). */
    public static void setResult$default(ActionHandler handler, JsBridgeWebView callback, boolean success, String msg, int mask, Object marker) {
        handler.setResult(callback, success, (mask & 4) != 0 ? "" : msg);
    }
}
