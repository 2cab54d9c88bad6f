package org.lorvaria.mediation.pangolin;

import static org.brilaria.mediation.jd.JDNativeAdTest.assertExposureAndClick;
import static org.brilaria.mediation.jd.JDNativeAdTest.collectedAdapter;
import static org.brilaria.mediation.jd.JDNativeAdTest.load;
import static org.brilaria.mediation.jd.JDNativeAdTest.showInCard;
import static org.brilaria.mediation.jd.JDNativeAdTest.startMediation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.pangolin.adapter.PangolinNativeDrawAd;
import org.lorvaria.mediation.pangolin.adapter.PangolinNativeDrawExpressAd;
import org.lorvaria.mediation.pangolin.adapter.PangolinNativeFeedExpressAd;
import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;
import org.robolectric.RobolectricTestRunner;

import ad.view.guard.AdLoadConfig;
import ad.view.guard.AdManager;
import ad.view.guard.AdViewHolder;
import ad.view.guard.NativeAdCoreTest.Listener;
import adnetwork.PlaceholderAdNetwork;
import ads.fullscreen.AdSdk;
import ads.mediation.core.base.common.AdErrorCode;
import ads.mediation.core.params.AdSize;
import app.ads.mediation.init.AdSdkRegistry;

/**
 * The Pangolin network's adapters as the app's mediation reaches them: the mediation provider names the Pangolin
 * registrar, an adapter starts the Pangolin SDK with the configured app key, and its draw video, express draw and
 * feed ads (answered by the placeholder ad network) show in the app's native card.
 */
@RunWith(RobolectricTestRunner.class)
public class PangolinAdaptersTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = startMediation();
    }

    @After
    public void tearDown() {
        PangolinConfiguration.sPangolinConfiguration = null;
        AdSdkRegistry.registries.clear();
        TTAdSdk.reset();
        TTAdManagerHolder.widthPixels = 0;
        TTAdManagerHolder.heightPixels = 0;
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        AdSdk.initialized = false;
    }

    private <N extends BaseCustomNetWork<AdLoadConfig, AdManager>> N started(Class<N> type, String appKey) {
        PangolinConfiguration.sPangolinConfiguration = new PangolinConfiguration() {
            @Override
            public String getAppKey() {
                return appKey;
            }
        };
        N network = collectedAdapter(type);
        network.init(activity);
        return network;
    }

    /** A load with the ad size the draw slots ask for (the loaders refuse a request without one). */
    private Listener loadSized(BaseCustomNetWork<AdLoadConfig, AdManager> network, String placementId) {
        AdLoadConfig config = new AdLoadConfig();
        config.jsonParameter = "{\"\":\"" + placementId + "\"}";
        config.positionId = "template_feed";
        config.adType = "native";
        config.adSize = new AdSize(1080, 1920);
        Listener listener = new Listener();
        network.loadAd(activity, config, listener);
        shadowOf(Looper.getMainLooper()).idle();
        return listener;
    }

    @Test
    public void aDrawVideoAdPlaysInTheCardsMediaFrameWithItsTextsAndReportsItsShowingAndClick() {
        PangolinNativeDrawAd network = started(PangolinNativeDrawAd.class, "5000001");
        Listener unsized = load(activity, network, "887001");
        assertEquals(AdErrorCode.LOAD_FAILED.errorCode, unsized.error.name);

        Listener listener = loadSized(network, "887001");
        assertNotNull(String.valueOf(listener.error), listener.loaded);
        showInCard(activity, listener.loaded);
        AdViewHolder holder = listener.loaded.getMNativeStaticViewHolder();
        assertEquals("Ad", holder.titleView.getText().toString());
        assertEquals("887001", holder.textView.getText().toString());
        ViewGroup video = (ViewGroup) holder.frame.getChildAt(0);
        assertNotNull(video.getChildAt(0)); // the placeholder plays in the ad's own view
        assertExposureAndClick(listener.loaded, holder.frame);
    }

    @Test
    public void anExpressDrawAdLoadsOnceRenderedAndShowsInTheCard() {
        PangolinNativeDrawExpressAd network = started(PangolinNativeDrawExpressAd.class, "5000001");
        Listener listener = loadSized(network, "887002");
        assertNotNull(String.valueOf(listener.error), listener.loaded);
        assertTrue(listener.loaded.isExpressAd);

        showInCard(activity, listener.loaded);
        ViewGroup container = listener.loaded.getMNativeStaticViewHolder().container;
        ViewGroup rendered = (ViewGroup) container.getChildAt(container.getChildCount() - 1);
        assertEquals(View.GONE, container.getChildAt(0).getVisibility()); // the card's own views give way
        assertExposureAndClick(listener.loaded, rendered.getChildAt(0));
    }

    @Test
    public void aFeedAdRendersThenFillsTheCardsOwnViewsAndReportsItsShowingAndClick() {
        PangolinNativeFeedExpressAd network = started(PangolinNativeFeedExpressAd.class, "5000001");
        Listener listener = loadSized(network, "887003");
        assertNotNull(String.valueOf(listener.error), listener.loaded);

        showInCard(activity, listener.loaded);
        AdViewHolder holder = listener.loaded.getMNativeStaticViewHolder();
        assertEquals("Ad", holder.titleView.getText().toString());
        assertEquals("887003", holder.textView.getText().toString());
        assertExposureAndClick(listener.loaded, holder.view != null ? holder.view : holder.container);
    }

    @Test
    public void withoutAnAppKeyOrWithAnSdkErrorOrNoFillTheLoadFails() {
        PangolinNativeFeedExpressAd network = started(PangolinNativeFeedExpressAd.class, null);
        assertNull(TTAdSdk.getAdManager());
        assertEquals(AdErrorCode.NOT_INITIALIZED.errorCode, loadSized(network, "887003").error.name);

        AdSdkRegistry.registries.clear();
        network = started(PangolinNativeFeedExpressAd.class, "5000001");
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.ERROR;
        Listener failed = loadSized(network, "887003");
        assertEquals(AdErrorCode.LOAD_FAILED.errorCode, failed.error.name);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.NO_FILL;
        assertEquals(AdErrorCode.NO_FILL.errorCode, loadSized(network, "887003").error.name);
    }
}
