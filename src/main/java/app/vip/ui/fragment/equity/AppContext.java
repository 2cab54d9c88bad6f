package app.vip.ui.fragment.equity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The VIP equity page's browser callback: the page's own web links load in its web view; a link of
 * another scheme (a payer's or a store's app) goes to the app that handles it.
 */
public final class AppContext extends WebViewClient {
    private final Activity activity;
    private final String pageUrl;

    public AppContext(Activity activity, String pageUrl) {
        this.activity = activity;
        this.pageUrl = pageUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme) || uri.toString().equals(pageUrl)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // no app for the link: the page stays
        }
        return true;
    }
}
