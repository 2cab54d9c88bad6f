package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import selvorix.LaunchState;


/** The in-app web page, opened as the privacy dialog and the about page open it (WebViewActivity.start with the page's url). */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private ActivityController<WebViewActivity> open(String url) {
        // the about page and its links are reached after the privacy consent
        LaunchState.INSTANCE.markPrivacyAgreed(RuntimeEnvironment.getApplication());
        return openAsIs(url);
    }

    private ActivityController<WebViewActivity> openAsIs(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.Companion.start(host, url);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, started).setup();
    }

    @Test
    public void startLoadsThePageWithScriptsAndShowsLoadingUntilItFinishes() {
        WebViewActivity page = open("https://localhost/privacy.html").get();
        WebView web = page.requireBinding().webView;
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://localhost/privacy.html", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        assertEquals(page.getString(cn.selvorix.R.string.app_name), page.requireBinding().toolbar.getTitle().toString());

        shadow.getWebViewClient().onPageStarted(web, "https://localhost/privacy.html", null);
        assertEquals(View.VISIBLE, page.requireBinding().emptyView.getVisibility());
        shadow.getWebViewClient().onPageFinished(web, "https://localhost/privacy.html");
        assertEquals(View.VISIBLE, page.requireBinding().emptyView.getVisibility());
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, page.requireBinding().emptyView.getVisibility());
    }

    @Test
    public void backGoesBackInThePageFirstThenLeaves() {
        WebViewActivity page = open("https://localhost/a.html").get();
        ShadowWebView shadow = shadowOf(page.requireBinding().webView);
        shadow.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());

        shadow.setCanGoBack(false);
        page.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageOpenedInANewWindowLoadsInThisPage() {
        WebViewActivity page = open("https://localhost/a.html").get();
        WebView web = page.requireBinding().webView;
        WebView.WebViewTransport transport = web.new WebViewTransport();
        Message message = Message.obtain(new android.os.Handler(android.os.Looper.getMainLooper()), 1, transport);
        assertTrue(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, message));
        WebView window = transport.getWebView();
        window.getWebViewClient().shouldOverrideUrlLoading(window,
                new android.webkit.WebResourceRequest() {
                    public android.net.Uri getUrl() { return android.net.Uri.parse("https://localhost/b.html"); }
                    public boolean isForMainFrame() { return true; }
                    public boolean isRedirect() { return false; }
                    public boolean hasGesture() { return true; }
                    public String getMethod() { return "GET"; }
                    public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
                });
        assertEquals("https://localhost/b.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void withoutAUrlNothingLoads() {
        WebViewActivity page = open("").get();
        assertNull(shadowOf(page.requireBinding().webView).getLastLoadedUrl());
    }

    @Test
    public void beforeThePrivacyConsentThePageClosesAndTheSplashOpens() {
        WebViewActivity page = openAsIs("https://localhost/privacy.html").get();
        assertTrue(page.isFinishing());
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cn.selvorix.SplashHulkActivity.class.getName(), splash.getComponent().getClassName());
    }
}
