package org.tercel.libexportedwebview.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the Tercel exported web view library (served by no registry): a WebView that takes the
 * host page's browser callback as its client, offers its own chrome client, picks files for a page's
 * file input through an activity result, and is torn down with destroyWebView().
 */
public class TercelWebView extends WebView {
    public static final int REQUEST_FILE_CHOOSER = 0x7e01;

    private WebViewClient webViewClient = new WebViewClient();
    private ValueCallback<Uri[]> pendingFiles;

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            if (!(getContext() instanceof Activity)) {
                return false;
            }
            pendingFiles = filePathCallback;
            ((Activity) getContext()).startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
            return true;
        }
    };

    public TercelWebView(Context context) {
        super(context);
        setWebViewClient(webViewClient);
        setWebChromeClient(chromeClient);
    }

    public TercelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(webViewClient);
        setWebChromeClient(chromeClient);
    }

    public void setBrowserCallback(WebViewClient callback) {
        webViewClient = callback == null ? new WebViewClient() : callback;
        setWebViewClient(webViewClient);
    }

    public WebViewClient getTercelWebViewCient() {
        return webViewClient;
    }

    public WebChromeClient getTercelWebChromeClient() {
        return chromeClient;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || pendingFiles == null) {
            return;
        }
        pendingFiles.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        pendingFiles = null;
    }

    public void destroyWebView() {
        stopLoading();
        removeAllViews();
        destroy();
    }
}
