/*
 * Base class for the bridge action handlers: subclasses override handle and answer the page
 * through setResult, which wraps the flag in a Request2.
 */
package app.jsbridge.handler.callback;

import org.json.JSONObject;

import app.web.WebAppContext.JsBridgeWebView;
import app.web.WebAppContext.Request2;

public  class Builder extends ActionHandler {

    // Sends an OK response carrying the success flag back to the web view.
    public final void setResult(JsBridgeWebView callback, boolean b,String msg) {
        Request2 progress = new Request2(Request2.Status.OK, msg);
        progress.setSuccess(b);
         callback.respond(progress);


    }




    /**
     * Default does nothing and returns an empty string.
     */
    public  String handle(String action, JSONObject jsonObject, JsBridgeWebView callback) {
        return "";
    }
}
