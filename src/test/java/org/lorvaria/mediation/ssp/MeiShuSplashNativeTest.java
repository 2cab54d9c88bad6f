package org.lorvaria.mediation.ssp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.ssplib.SspSdk;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import ad.view.guard.AdLoadConfig;
import ad.view.guard.BaseNativeAd;
import ad.view.guard.NativeAdCoreTest.Listener;
import ads.fullscreen.AdConfig;
import ads.fullscreen.AdSdk;
import ads.fullscreen.NativeAdView;
import app.ads.tracking.MappingCache;
import app.net.BaseRequestBody;
import sspserver.SspAdServer;
import sugar.AdCardView;

/**
 * The MeiShu network adapter on the app's own ad library: it starts the library, loads a native ad
 * from the ad service (its local stand-in) through the native ad core, and the ad shows in the
 * native card, reporting its impression and click to the service.
 */
@RunWith(RobolectricTestRunner.class)
public class MeiShuSplashNativeTest {
    private SspAdServer server;

    @Before
    public void startServer() throws Exception {
        server = SspAdServer.start(0);
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
        // native ads are laid out once the ad SDK has started
        AdSdk.init(RuntimeEnvironment.getApplication(), new AdConfig.Builder().build());
    }

    @After
    public void stopServer() {
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        server.stop();
        AdSdk.initialized = false;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Listener load(Activity activity, MeiShuSplashNative network) throws InterruptedException {
        AdLoadConfig config = new AdLoadConfig();
        config.jsonParameter = "{\"\":\"p1\"}";
        config.positionId = "template_feed";
        config.timeoutMs = 5000;
        Listener listener = new Listener();
        network.loadAd(activity, config, listener);
        waitFor(() -> listener.loaded != null || listener.error != null);
        return listener;
    }

    @Test
    public void aNativeAdFromTheAdServiceShowsInTheCardAndReportsItsImpressionAndClick() throws Exception {
        String base = server.url();
        server.addOffer("p1", new JSONObject().put("title", "Lake").put("image", base + "/img/lake.png")
                .put("click_url", base + "/landing/lake")
                .put("imp_urls", new JSONArray().put(base + "/track/imp"))
                .put("click_urls", new JSONArray().put(base + "/track/click")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MeiShuSplashNative network = new MeiShuSplashNative();
        network.init(activity);
        assertEquals(activity.getPackageName() + ".fileprovider", SspSdk.fileProviderAuthority);
        assertEquals(MeiShuSplashNative.class.getName(), MappingCache.adapterClasses.get(network.getSourceTag()));

        Listener listener = load(activity, network);
        assertNotNull(String.valueOf(listener.error), listener.loaded);
        BaseNativeAd ad = listener.loaded;
        assertEquals(base + "/img/lake.png", ad.getMainImageUrl());

        AdCardView card = new AdCardView(activity, null);
        activity.setContentView(card);
        card.bind(new NativeAdView(activity, listener.loaded), 0);
        ViewGroup root = card.findViewById(cn.selvorix.R.id.pop_ad_root);
        ImageView banner = (ImageView) root.getChildAt(root.getChildCount() - 1);
        waitFor(() -> server.hits().contains("/track/imp"));
        assertTrue(listener.loaded.isRecordedImpression());

        banner.performClick();
        waitFor(() -> server.hits().contains("/track/click"));
        assertTrue(listener.loaded.isRecordedClicked());
    }

    @Test
    public void aPlacementWithoutAnAdFailsWithTheServicesCode() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Listener listener = load(activity, new MeiShuSplashNative());
        assertEquals("-1003", listener.error.name);
    }
}
