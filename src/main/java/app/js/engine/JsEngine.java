package app.js.engine;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;

import app.webview.core.PluginScripts;
import app.webview.core.WebAppContext;

/**
 * Serves a page's bridge calls. The page calls prompt(argsJson, "jsbridge:" + [service, action,
 * callbackId]); handlePrompt answers those and leaves every other prompt to the page's own client.
 * injectScript gives the page its JsBridge object.
 */
public class JsEngine {
    public static final String PROMPT_PREFIX = "jsbridge:";
    static final String BRIDGE_SCRIPT = "(function(){if(window.JsBridge)return;var n=0,c={};"
            + "window.JsBridge={call:function(s,a,p,f){var id='cb'+(++n);if(f)c[id]=f;"
            + "return prompt(JSON.stringify(p||{}),'" + PROMPT_PREFIX + "'+JSON.stringify([s,a,id]));},"
            + "onResult:function(id,r){var f=c[id];delete c[id];if(f)f(r);}};})();";

    private final WebView webView;
    private final PluginScripts pluginScripts;

    public JsEngine(WebView webView, PluginScripts pluginScripts) {
        this.webView = webView;
        this.pluginScripts = pluginScripts;
        pluginScripts.setWebAppContext(new WebAppContext(new WebAppContext.WebViewHost(webView, this), null));
    }

    public String handlePrompt(String url, String message, String defaultValue) {
        if (defaultValue == null || !defaultValue.startsWith(PROMPT_PREFIX)) {
            return null;
        }
        try {
            JSONArray call = new JSONArray(defaultValue.substring(PROMPT_PREFIX.length()));
            return pluginScripts.execute(message, call.getString(0), call.getString(1), call.optString(2));
        } catch (JSONException e) {
            return "";
        }
    }

    public void injectScript() {
        webView.evaluateJavascript(BRIDGE_SCRIPT, null);
    }
}
