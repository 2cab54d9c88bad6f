package org.lorvaria.ssplib;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A web view that loads an ad's landing page ahead of the click, so that it opens at once. */
public final class SspWebViewWrapper {
    public final WebView webView;

    public SspWebViewWrapper(Context context, WebViewClient client, WebChromeClient chromeClient) {
        webView = new WebView(context.getApplicationContext());
        webView.setWebViewClient(client == null ? new WebViewClient() : client);
        if (chromeClient != null) {
            webView.setWebChromeClient(chromeClient);
        }
    }

    public void prepare(String url) {
        if (isWebUrl(url)) {
            webView.loadUrl(url);
        }
    }

    /** An http or https address. */
    public static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
