package app.webview.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

import app.web.WebAppContext.JsBridgeWebView;
import app.web.WebAppContext.Request2;

/**
 * A page's side of the bridge: its web view and engine, and for one call the id the page waits on.
 * respond() hands the answer back to the page's JsBridge.onResult.
 */
public class WebAppContext implements JsBridgeWebView {

    /** The web view a bridge runs in, with the engine that serves it. */
    public static final class WebViewHost {
        private final WebView view;
        private final Object jsEngine;

        public WebViewHost(WebView view, Object jsEngine) {
            this.view = view;
            this.jsEngine = jsEngine;
        }

        public WebView getView() {
            return view;
        }

        public Object getJsEngine() {
            return jsEngine;
        }
    }

    private final WebViewHost webView;
    private final String callbackId;

    public WebAppContext(WebViewHost webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public WebViewHost getWebView() {
        return webView;
    }

    public Context getContext() {
        return webView.getView().getContext();
    }

    public String getCallbackId() {
        return callbackId;
    }

    public WebAppContext forCallback(String id) {
        return new WebAppContext(webView, id);
    }

    @Override
    public void respond(Request2 result) {
        final String script = "window.JsBridge&&JsBridge.onResult(" + JSONObject.quote(callbackId) + "," + result.toJson() + ")";
        final WebView view = webView.getView();
        new Handler(Looper.getMainLooper()).post(() -> view.evaluateJavascript(script, null));
    }
}
