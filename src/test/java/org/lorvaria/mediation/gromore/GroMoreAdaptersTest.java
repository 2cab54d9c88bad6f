package org.lorvaria.mediation.gromore;

import static org.brilaria.mediation.jd.JDFullScreenAdTest.loadFullScreen;
import static org.brilaria.mediation.jd.JDFullScreenAdTest.overTheScreen;
import static org.brilaria.mediation.jd.JDFullScreenAdTest.placement;
import static org.brilaria.mediation.jd.JDNativeAdTest.assertExposureAndClick;
import static org.brilaria.mediation.jd.JDNativeAdTest.collectedAdapter;
import static org.brilaria.mediation.jd.JDNativeAdTest.load;
import static org.brilaria.mediation.jd.JDNativeAdTest.showInCard;
import static org.brilaria.mediation.jd.JDNativeAdTest.startMediation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.time.Duration;

import org.brilaria.mediation.jd.JDFullScreenAdTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.gromore.adapter.GroMoreBannerAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreFullScreenInterstitialAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreInitHelper;
import org.lorvaria.mediation.gromore.adapter.GroMoreInterstitialAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreInterstitialFullAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreNativeAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreNativeDrawAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreNativeDrawExpressAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreNativeExpressAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreRewardAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreSplashAd;
import org.robolectric.RobolectricTestRunner;

import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdLoadConfig;
import ad.view.guard.NativeAdCoreTest.Listener;
import adnetwork.PlaceholderAdNetwork;
import ads.fullscreen.AdSdk;
import ads.mediation.core.base.common.AdErrorCode;
import ads.mediation.core.params.AdSize;
import app.ads.tracking.mediation.AdReportKit.AdSourceType;

/**
 * The GroMore network's adapters as the app's mediation reaches them: the mediation provider names the
 * GroMore registrar, an adapter starts the GroMore SDK with the configured app id, and a feed or draw ad
 * (answered by the placeholder ad network) renders into the app's native card, a splash into its frame,
 * and a reward video or an interstitial over the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GroMoreAdaptersTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = startMediation();
    }

    @After
    public void tearDown() {
        GroMoreConfiguration.sGroMoreConfiguration = null;
        GroMoreInitHelper.isInit.set(false);
        GroMoreInitHelper.appId = null;
        GMMediationAdSdk.reset();
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        AdSdk.initialized = false;
        app.settings.PrefsStore.instance = null;
    }

    private static void setAppId(String appId) {
        GroMoreConfiguration.sGroMoreConfiguration = new GroMoreConfiguration() {
            @Override
            public String getAppId() {
                return appId;
            }
        };
    }

    @Test
    public void aFeedAdLoadsThroughTheStartedSdkAndRendersIntoTheCard() {
        setAppId("5130001");
        GroMoreNativeExpressAd network = collectedAdapter(GroMoreNativeExpressAd.class);
        network.init(activity);
        assertEquals("5130001", GMMediationAdSdk.getConfig().appId);

        Listener listener = load(activity, network, "102030");
        assertNotNull(String.valueOf(listener.error), listener.loaded);
        assertTrue(listener.loaded.isExpressAd);

        showInCard(activity, listener.loaded);
        ViewGroup slot = listener.loaded.getMNativeStaticViewHolder().container.findViewById(R.id.iv_listitem_express);
        ViewGroup rendered = (ViewGroup) slot.getChildAt(0);
        assertExposureAndClick(listener.loaded, rendered.getChildAt(0));
        // the show records the winning network's slot and source on the request
        assertEquals("102030", listener.loaded.mBaseAdParameter.adSourceId);
        assertEquals(AdSourceType.GROMORE, listener.loaded.mBaseAdParameter.sourceType);
    }

    @Test
    public void aDrawAdRendersIntoTheCardAndReportsItsExposureAndClick() {
        setAppId("5130001");
        GroMoreNativeDrawExpressAd network = collectedAdapter(GroMoreNativeDrawExpressAd.class);
        network.init(activity);
        Listener listener = load(activity, network, "102040");
        assertNotNull(String.valueOf(listener.error), listener.loaded);

        showInCard(activity, listener.loaded);
        ViewGroup slot = listener.loaded.getMNativeStaticViewHolder().container.findViewById(R.id.iv_listitem_express);
        assertExposureAndClick(listener.loaded, ((ViewGroup) slot.getChildAt(0)).getChildAt(0));
    }

    /** A self-rendered feed or draw ad: the app's card shows its title, its showing is the exposure, a tap on the card the click. */
    private void assertSelfRenderedInTheCard(AbstractNativeAd<?> loaded) {
        assertEquals("Ad", loaded.getTitle());
        showInCard(activity, loaded);
        assertExposureAndClick(loaded, loaded.getMNativeStaticViewHolder().container);
        assertEquals(AdSourceType.GROMORE, loaded.mBaseAdParameter.sourceType);
    }

    @Test
    public void aSelfRenderedFeedAdShowsInTheCardsOwnViews() {
        setAppId("5130001");
        GroMoreNativeAd network = collectedAdapter(GroMoreNativeAd.class);
        network.init(activity);
        Listener listener = load(activity, network, "102031");
        assertNotNull(String.valueOf(listener.error), listener.loaded);
        assertFalse(listener.loaded.isExpressAd);
        assertSelfRenderedInTheCard(listener.loaded);
    }

    @Test
    public void aSelfRenderedDrawAdShowsInTheCardsOwnViews() {
        setAppId("5130001");
        GroMoreNativeDrawAd network = collectedAdapter(GroMoreNativeDrawAd.class);
        network.init(activity);
        Listener listener = load(activity, network, "102041");
        assertNotNull(String.valueOf(listener.error), listener.loaded);
        assertSelfRenderedInTheCard(listener.loaded);
    }

    @Test
    public void aBannerSlotsNativeAdIsDrawnInTheAppsOwnLayoutInTheCard() {
        setAppId("5130001");
        GroMoreBannerAd network = collectedAdapter(GroMoreBannerAd.class);
        network.init(activity);
        Listener listener = load(activity, network, "102032");
        assertNotNull(String.valueOf(listener.error), listener.loaded);
        assertTrue(listener.loaded.isBanner());

        showInCard(activity, listener.loaded);
        ViewGroup banner = (ViewGroup) listener.loaded.getMNativeStaticViewHolder().container.getChildAt(0);
        // the SDK handed the app its native ad, which the app drew in its large-picture layout
        assertEquals("Ad", ((TextView) banner.findViewById(R.id.tv_listitem_ad_title)).getText().toString());
        assertExposureAndClick(listener.loaded, banner.findViewById(R.id.iv_listitem_image));
    }

    @Test
    public void aSplashShowsInTheSplashFrameOnceItIsInAWindow() {
        setAppId("5130001");
        GroMoreSplashAd network = collectedAdapter(GroMoreSplashAd.class);
        network.init(activity);
        JDFullScreenAdTest.Loaded loaded = loadFullScreen(activity, network, placement("102050"));
        assertNotNull(String.valueOf(loaded.error), loaded.source);

        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        ((GroMoreSplashAd.GroMoreStaticSplashAd) loaded.source).show(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded.source.isDisplayed());
        frame.getChildAt(frame.getChildCount() - 1).performClick();
        assertTrue(loaded.source.isClicked());
    }

    @Test
    public void aRewardVideoRewardsOnlyWhenWatchedToItsEnd() {
        setAppId("5130001");
        GroMoreRewardAd network = collectedAdapter(GroMoreRewardAd.class);
        network.init(activity);
        AdLoadConfig config = placement("102060");
        config.adSize = new AdSize(1080, 1920);
        JDFullScreenAdTest.Loaded loaded = loadFullScreen(activity, network, config);
        assertNotNull(String.valueOf(loaded.error), loaded.source);

        loaded.source.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded.source.isDisplayed());
        assertFalse(loaded.source.isRewarded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS));
        assertTrue(loaded.source.isRewarded());
    }

    @Test
    public void anInterstitialShowsOverTheScreenOnceAndClosesOnSkip() {
        setAppId("5130001");
        GroMoreInterstitialAd network = collectedAdapter(GroMoreInterstitialAd.class);
        network.init(activity);
        JDFullScreenAdTest.Loaded loaded = loadFullScreen(activity, network, placement("102070"));
        assertNotNull(String.valueOf(loaded.error), loaded.source);

        loaded.source.show();
        ViewGroup frame = overTheScreen(activity);
        assertTrue(loaded.source.isDisplayed());
        assertFalse(loaded.source.isAdLoaded());
        ((ViewGroup) frame.getChildAt(0)).getChildAt(1).performClick(); // the placeholder's skip
        assertNull(frame.getParent());
    }

    @Test
    public void aFullScreenVideoPlaysOverTheScreenToItsEnd() {
        setAppId("5130001");
        GroMoreFullScreenInterstitialAd network = collectedAdapter(GroMoreFullScreenInterstitialAd.class);
        network.init(activity);
        JDFullScreenAdTest.Loaded loaded = loadFullScreen(activity, network, placement("102080"));
        assertNotNull(String.valueOf(loaded.error), loaded.source);

        loaded.source.show();
        ViewGroup frame = overTheScreen(activity);
        assertTrue(loaded.source.isDisplayed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS));
        assertNull(frame.getParent());
    }

    @Test
    public void aFullScreenInterstitialIsShownOnceAndClosesWhenSkipped() {
        setAppId("5130001");
        GroMoreInterstitialFullAd network = collectedAdapter(GroMoreInterstitialFullAd.class);
        network.init(activity);
        JDFullScreenAdTest.Loaded loaded = loadFullScreen(activity, network, placement("102090"));
        assertNotNull(String.valueOf(loaded.error), loaded.source);
        assertTrue(loaded.source.isAdLoaded());

        loaded.source.show();
        ViewGroup frame = overTheScreen(activity);
        assertTrue(loaded.source.isDisplayed());
        assertFalse(loaded.source.isAdLoaded());
        ((ViewGroup) frame.getChildAt(0)).getChildAt(1).performClick(); // the placeholder's skip
        assertNull(frame.getParent());
    }

    @Test
    public void withoutAnAppIdTheSdkDoesNotStartAndTheLoadFails() {
        setAppId("");
        Listener listener = load(activity, collectedAdapter(GroMoreNativeExpressAd.class), "102030");
        assertNull(listener.loaded);
        assertEquals(AdErrorCode.NOT_INITIALIZED.errorCode, listener.error.name);
    }

    @Test
    public void anEmptyAnswerIsNoFillAndAnSdkErrorALoadFailure() {
        setAppId("5130001");
        GroMoreNativeExpressAd network = collectedAdapter(GroMoreNativeExpressAd.class);
        network.init(activity);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.NO_FILL;
        assertEquals(AdErrorCode.NO_FILL.errorCode, load(activity, network, "102030").error.name);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.ERROR;
        assertEquals(AdErrorCode.LOAD_FAILED.errorCode, load(activity, network, "102030").error.name);
    }
}
