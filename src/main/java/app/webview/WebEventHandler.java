package app.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The browser callback a web page's host hands its web view: page start, finish and link handling. */
public class WebEventHandler extends WebViewClient {

    /** Each resource the page loads while it loads: the page is still loading. */
    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        onPageLoading(view, url);
    }

    public void onPageLoading(WebView view, String url) {
    }
}
