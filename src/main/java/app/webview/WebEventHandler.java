package app.webview;

import android.webkit.WebViewClient;

/** The browser callback a web page's host hands its web view: page start, finish and link handling. */
public class WebEventHandler extends WebViewClient {
}
