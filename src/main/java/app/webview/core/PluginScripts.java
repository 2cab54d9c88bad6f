package app.webview.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Routes a page's call (service, action, arguments) to the plugin registered under the service. */
public class PluginScripts {
    private final Map<String, PluginBase> plugins = new HashMap<>();
    private WebAppContext webAppContext;

    public void addPlugin(String service, PluginBase plugin) {
        plugins.put(service, plugin);
    }

    public void setWebAppContext(WebAppContext webAppContext) {
        this.webAppContext = webAppContext;
    }

    public WebAppContext getWebAppContext() {
        return webAppContext;
    }

    public String execute(String command, String service, String action, String callbackId) throws JSONException {
        PluginBase plugin = plugins.get(service);
        if (plugin == null || webAppContext == null) {
            return "";
        }
        JSONObject args = TextUtils.isEmpty(command) ? new JSONObject() : new JSONObject(command);
        String result = plugin.exec(action, args, webAppContext.forCallback(callbackId));
        return result == null ? "" : result;
    }

    public void release() {
        plugins.clear();
        webAppContext = null;
    }
}
