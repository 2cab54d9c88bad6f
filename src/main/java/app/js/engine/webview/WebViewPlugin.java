package app.js.engine.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.js.engine.ChromeClientWrapper;
import app.js.engine.JsBridge;
import app.js.engine.JsEngine;
import app.webview.command.CommandHandler;
import app.webview.controller.ActionController;
import app.webview.core.PluginBase;
import app.webview.core.PluginScripts;

/**
 * Joins a page's web view to the app's bridge: start() makes the named plugins, serves the
 * page's prompt calls through a ChromeClientWrapper around the page's own chrome client, and adds
 * the JsBridge interface the page may call directly.
 */
public class WebViewPlugin {
    public static final String INTERFACE_NAME = "JsBridgeNative";

    private final Map<String, Class<? extends PluginBase>> pluginClasses = new LinkedHashMap<>();
    private WebView webView;
    private Context context;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private PluginScripts pluginScripts;
    private JsEngine jsEngine;
    private CommandHandler jsHandler;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        this.webChromeClient = client;
    }

    /** The host's handler of the page's own actions, which plugins hand on through their controller. */
    public void setJsHandler(CommandHandler handler) {
        this.jsHandler = handler;
    }

    /**
     * Hands [data] to the page under [action] (the page's JsBridge callback of that name), and the
     * page's answer to [callback].
     */
    public void addCallback(String action, JSONObject data, Function1<String, Unit> callback) {
        if (webView == null) {
            return;
        }
        String script = "window.JsBridge&&JsBridge.onResult(" + JSONObject.quote(action) + "," + data + ")";
        webView.post(() -> {
            if (webView != null) {
                webView.evaluateJavascript(script, value -> callback.invoke(value));
            }
        });
    }

    public void addPlugin(String service, Class<? extends PluginBase> pluginClass) {
        pluginClasses.put(service, pluginClass);
    }

    public JsEngine getJsEngine() {
        return jsEngine;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void start() {
        pluginScripts = new PluginScripts();
        ActionController controller = new ActionController() {
        };
        controller.enable();
        controller.setCommandHandler(jsHandler);
        for (Map.Entry<String, Class<? extends PluginBase>> entry : pluginClasses.entrySet()) {
            try {
                PluginBase plugin = entry.getValue().getConstructor(Context.class, ActionController.class).newInstance(context, controller);
                pluginScripts.addPlugin(entry.getKey(), plugin);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        jsEngine = new JsEngine(webView, pluginScripts);
        webView.getSettings().setJavaScriptEnabled(true);
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        webView.setWebChromeClient(new ChromeClientWrapper(jsEngine, webChromeClient));
        webView.addJavascriptInterface(new JsBridge(pluginScripts), INTERFACE_NAME);
    }

    public void release() {
        if (webView != null) {
            webView.removeJavascriptInterface(INTERFACE_NAME);
            webView.setWebChromeClient(null);
        }
        if (pluginScripts != null) {
            pluginScripts.release();
        }
        pluginScripts = null;
        jsEngine = null;
        webView = null;
        context = null;
    }
}
