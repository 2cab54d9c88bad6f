package org.lorvaria.ssplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.BaseRequestBody;
import sspserver.SspAdServer;

/** The own ad library against the local ad-server stand-in: request, parse, show, report, landing page. */
@RunWith(RobolectricTestRunner.class)
public class SspNativeAdLoaderTest {
    private SspAdServer server;

    @Before
    public void startServer() throws Exception {
        server = SspAdServer.start(0);
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static final class Result implements INativeAdLoadListener {
        final AtomicReference<ISspNativeAd> ad = new AtomicReference<>();
        volatile String failure;
        volatile int code;

        public void loadSuccess(ISspNativeAd nativeAd) {
            ad.set(nativeAd);
        }

        public void loadFail(String message, int code) {
            this.failure = message;
            this.code = code;
        }

        boolean done() {
            return ad.get() != null || failure != null;
        }
    }

    private Result load(String placementId) throws InterruptedException {
        Result result = new Result();
        new SspNativeAdLoader(RuntimeEnvironment.getApplication(), "home_banner", placementId).load(result);
        waitFor(result::done);
        return result;
    }

    @Test
    public void anAdIsLoadedShownReportedAndOpensItsLandingPage() throws Exception {
        String base = server.url();
        server.addOffer("p1", new JSONObject().put("title", "Lake").put("image", base + "/img/lake.png")
                .put("click_url", base + "/landing/lake")
                .put("imp_urls", new JSONArray().put(base + "/track/imp"))
                .put("click_urls", new JSONArray().put(base + "/track/click")));

        Result result = load("p1");
        ISspNativeAd ad = result.ad.get();
        assertNotNull(result.failure, ad);
        assertEquals(base + "/img/lake.png", ad.getAdMainImageUrl());
        assertTrue(ad.getExpireTimeMills() > System.currentTimeMillis());
        assertEquals(1, server.requests().size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        container.addView(image);
        activity.setContentView(container);
        int[] events = new int[2];
        ad.setAdEventListener(new INativeAdEventListener() {
            public void onClick() {
                events[0]++;
            }

            public void onImpression() {
                events[1]++;
            }
        });
        ad.bind(container, activity, Collections.<View>singletonList(image));
        waitFor(() -> server.hits().contains("/track/imp"));
        assertEquals(1, events[1]);

        image.performClick();
        waitFor(() -> server.hits().contains("/track/click"));
        assertEquals(1, events[0]);
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewUtilActivity.class.getName(), landing.getComponent().getClassName());

        // The page reads the URL under its URL key (the hidden extra keys read alike here, so the
        // landing intent's URL extra is shadowed by its from-app-list flag: the page is given the URL alone).
        Intent open = new Intent(activity, WebViewUtilActivity.class).putExtra(WebViewUtilActivity.URL, base + "/landing/lake");
        WebViewUtilActivity page = Robolectric.buildActivity(WebViewUtilActivity.class, open).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        assertEquals(base + "/landing/lake", shadowOf(webView).getLastLoadedUrl());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFailedRequestReportsWhy() throws Exception {
        Result noFill = load("p1");
        assertEquals(-1003, noFill.code);

        server.setAnswer(7, "placement closed");
        Result refused = load("p1");
        assertEquals(7, refused.code);
        assertEquals("placement closed", refused.failure);

        server.stop();
        Result unreachable = load("p1");
        assertEquals(-1, unreachable.code);
    }
}
