/*
 * Provides the WebView user-agent string, filled on first request and kept in a volatile static
 * field so other threads see it once set. init chooses between the static WebSettings query and a
 * temporary WebView, depending on API level.
 */
package org.lorvaria.ssplib.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.analytics3.AppUtils;

import app.link.route.deeplink.StringDecoder;

public class WebViews {

    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    public static volatile String ua;

    /**
     * Two threads arriving together may both run init; each writes the same kind of value.
     */
    public static String getUserAgent() {
        if (ua == null) {
            init();
        }
        return ua;
    }

    public static void init(){
        Context context = AppUtils.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ua = WebSettings.getDefaultUserAgent(context.getApplicationContext());
        } else {
            // Older APIs have no static query, so a throwaway WebView is built to read its
            // settings and then destroyed.
            WebView webview = new WebView(context.getApplicationContext());
            ua = webview.getSettings().getUserAgentString();
            webview.destroy();
        }
    }
}
