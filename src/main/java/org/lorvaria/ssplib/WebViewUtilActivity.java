/*
 * Shows one web page in an embedded WebView and closes at once if no non-empty address can be
 * found. The address comes from an intent extra, or else from a query parameter on the intent's
 * data URI. onCreate inflates the layout and calls initView, which wires the back and download
 * buttons, fetches a listener from DownloadHelper, and configures the WebView through initWebview
 * before loading the page. Link navigation inside the page goes through a custom WebViewClient:
 * matching schemes load in place, other links go to an outside app, and when no app resolves, a
 * market intent built from the target's package is tried. Back steps through page history first,
 * and onDestroy detaches and tears down the WebView.
 */
package org.lorvaria.ssplib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URISyntaxException;
import java.util.regex.Pattern;

import app.link.route.deeplink.StringDecoder;

import strings.StringUtil;

public class WebViewUtilActivity extends Activity implements View.OnClickListener {
    public WebView mWebView;
    public ImageView ivBack;
    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    /**
     * The same key is used both as the intent extra name and as the query parameter name on the
     * data URI.
     */
    public static final String URL = StringDecoder.decode("");
    /**
     * Key of a boolean extra; when true, the download button is made visible.
     */
    public static final String FROM_APP_LIST = StringDecoder.decode("");
    public String url = "";
    public boolean fromAppList;
    /**
     * Looked up from DownloadHelper by the LISTENER key in initView; it can be null, which onClick
     * checks before calling it.
     */
    public IDownLoadPopListener iDownLoadPopListener;
    public static final String LISTENER = StringDecoder.decode("");

    private void initView() {
        mWebView = this.findViewById(R.id.webview);
        ivBack = this.findViewById(R.id.iv_back);
        TextView downloadPopButton = this.findViewById(R.id.download_pop_button);
        ivBack.setOnClickListener(this);
        // Read here so the download button's visibility can be set; a null intent yields false.
        fromAppList = getIntent() != null && getIntent().getBooleanExtra(FROM_APP_LIST, false);
        if (downloadPopButton != null) {
            downloadPopButton.setOnClickListener(this);
            if(fromAppList){
                downloadPopButton.setVisibility(View.VISIBLE);
            }
        }
        iDownLoadPopListener = DownloadHelper.getListener(LISTENER);
        // Must run before loadUrl below, so the settings and the WebViewClient already apply to
        // the first page.
        initWebview();
        Intent intent  = getIntent();
        if(intent != null){
            String url = intent.getStringExtra(URL);
            //url参数拿不到时，需要在Intent的Uri参数中取出url
            fromAppList = intent.getBooleanExtra(FROM_APP_LIST, false);
            // The extra takes precedence and only a null extra falls back to the data URI; an
            // empty-string extra skips the fallback and ends in finish below.
            if(url == null){
                Uri data = intent.getData();
                if(data != null){
                    url = data.getQueryParameter(URL);
                }
            }
            if(!TextUtils.isEmpty(url)){
                mWebView.loadUrl(url);
            }else{
                // Without an address there is nothing to show, so the activity closes instead of
                // leaving a blank WebView.
                finish();
            }
        }
    }

    private void initWebview() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setGeolocationEnabled(false);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setTextZoom(100);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Guarded because this setter needs API level 17 or higher; with the value true, media
        // waits for a user tap.
        if (Build.VERSION.SDK_INT > 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(true);
        }
        // The mixed content setter only exists from API 21; the value used blocks http resources
        // inside an https page.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            // Used with matches(), so the whole lowercased URL must fit the pattern, not just a
            // prefix.
            public final Pattern ACCEPTED_URI_SCHEME = Pattern.compile(StringDecoder.decode(""));
            private boolean isAcceptedScheme(final String url) {
                String lowUrl = url.toLowerCase();
                return ACCEPTED_URI_SCHEME.matcher(lowUrl).matches();
            }

            private boolean shouldOverrideUrlLoadingByAppInternal(WebView view, String url) {
                // Returning false lets the WebView load this URL itself.
                if (isAcceptedScheme(url)) {
                    return false;
                }
                Intent intent;
                try {
                    // A URL that cannot be parsed as an intent URI is logged and reported as
                    // handled, so the WebView does not try to load it either.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    String sb = StringUtil.decode(StringDecoder.decode(""))
                            .append(e.getLocalizedMessage())
                            .toString();
                    Log.e(TAG, sb);
                    return true;
                }
                // Adding the browsable category, then clearing the component and selector, drops
                // any explicit target written in the URI. The package manager then picks the
                // activity from the action, data and category alone.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setComponent(intent.resolveActivity(getPackageManager()));
                // No activity matches, so the only remaining route is a market page for the
                // intent's package.
                if (getPackageManager().resolveActivity(intent, 0) == null) {
                    return tryHandleByMarket(intent);
                }
                try {
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    String sb = StringUtil.decode(StringDecoder.decode(""))
                            .append(e.getLocalizedMessage())
                            .toString();
                    Log.e(TAG, sb);
                    // Returning false hands the URL back to the WebView's default handling through
                    // super.
                    return false;
                }
            }

            private boolean tryHandleByMarket(Intent intent) {
                String packageName = intent.getPackage();
                // Only intents whose URI named a package can fall back to the market; any other
                // intent returns false.
                if (packageName != null) {
                    // The market URI is a decoded prefix followed directly by the package name.
                    Uri uri = Uri.parse(StringDecoder.decode("") + packageName);
                    Intent intentMarket = new Intent(StringDecoder.decode(""), uri);
                    try {
                        startActivity(intentMarket);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        String sb = StringUtil.decode(StringDecoder.decode(""))
                                .append(e.getLocalizedMessage())
                                .toString();
                        Log.e(TAG, sb);
                        return false;
                    }
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True means an outside app or the error path took the URL, so the WebView must
                // not load it.
                if (shouldOverrideUrlLoadingByAppInternal(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Packs the address and the flag under the keys initView reads, so callers need not know the
     * key strings.
     */
    public static void startWebViewActivity(Context context, String url, boolean fromAppList){
        Intent intent = new Intent(context, WebViewUtilActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(FROM_APP_LIST, fromAppList);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Walks back through pages visited inside the WebView before letting back close the
        // activity.
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initView();
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent and stopped before destroy, since it cannot be
        // used afterwards; destroy comes last.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The back arrow closes the activity outright, unlike the system back key, which steps
        // through history first.
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.download_pop_button) {
            if(iDownLoadPopListener != null){
                iDownLoadPopListener.onAdClick();
            }
        }
    }
}
