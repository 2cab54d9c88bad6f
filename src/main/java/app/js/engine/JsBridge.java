/*
 * Exposes two methods to page JavaScript: exec passes a command, service, action and callback id
 * to PluginScripts and returns its string result, and init makes the owning JsEngine inject its
 * script.
 */
package app.js.engine;

import android.webkit.JavascriptInterface;

import app.webview.core.PluginScripts;

import org.json.JSONException;

public class JsBridge {
    public final PluginScripts pluginScripts;

    public JsBridge(final PluginScripts pluginScripts) {
        this.pluginScripts = pluginScripts;
    }

    @JavascriptInterface
    public String exec(final String command, final String service, final String action, final String callbackId)
            throws JSONException {
        return pluginScripts.execute(command, service, action, callbackId);
    }

    @JavascriptInterface
    public String init() {
        ((JsEngine) this.pluginScripts.getWebAppContext().getWebView().getJsEngine()).injectScript();
        return "";
    }
}
