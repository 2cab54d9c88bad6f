package org.lorvaria.mediation.kwad;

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
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;

import java.time.Duration;

import org.brilaria.mediation.jd.JDFullScreenAdTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.kwad.adapter.KwadDrawNativeVideoAd;
import org.lorvaria.mediation.kwad.adapter.KwadInterstitialAd;
import org.lorvaria.mediation.kwad.adapter.KwadInterstitialVideoAd;
import org.lorvaria.mediation.kwad.adapter.KwadNativeAd;
import org.lorvaria.mediation.kwad.adapter.KwadNativeExpressAd;
import org.lorvaria.mediation.kwad.adapter.KwadNewInterstitialAd;
import org.lorvaria.mediation.kwad.adapter.KwadRewardAd;
import org.lorvaria.mediation.kwad.adapter.KwadSplashAd;
import org.lorvaria.mediation.kwad.adapter.util.Converts;
import org.robolectric.RobolectricTestRunner;

import ad.view.guard.AdViewHolder;
import ad.view.guard.NativeAdCoreTest.Listener;
import adnetwork.PlaceholderAdNetwork;
import ads.fullscreen.AdSdk;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.mediation.init.AdSdkRegistry;

/**
 * The Kuaishou (Kwad) network's adapters as the app's mediation reaches them: the mediation provider
 * names the Kwad registrar, an adapter starts the Kwad SDK with the configured app id and loads its ad
 * (answered by the placeholder ad network): a feed ad whose own view shows in the app's native card, or a
 * full-screen video that plays over the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KwadAdaptersTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = startMediation();
    }

    @After
    public void tearDown() {
        KwadConfiguration.sKwadConfiguration = null;
        AdSdkRegistry.registries.clear();
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        AdSdk.initialized = false;
    }

    private static void setAppId(String appId) {
        KwadConfiguration.sKwadConfiguration = new KwadConfiguration() {
            @Override
            public String getAppKey() {
                return appId;
            }
        };
    }

    @Test
    public void aFeedAdLoadsThroughTheStartedSdkAndItsViewShowsInTheCard() {
        setAppId("90010");
        KwadNativeExpressAd network = collectedAdapter(KwadNativeExpressAd.class);
        network.init(activity);
        assertEquals("90010", KsAdSDK.getConfig().appId);

        Listener listener = load(activity, network, "4000001");
        assertNotNull(String.valueOf(listener.error), listener.loaded);
        assertTrue(listener.loaded.isExpressAd);

        showInCard(activity, listener.loaded);
        ViewGroup feedView = (ViewGroup) listener.loaded.getMNativeStaticViewHolder().container.getChildAt(
                listener.loaded.getMNativeStaticViewHolder().container.getChildCount() - 1);
        assertExposureAndClick(listener.loaded, feedView.getChildAt(0));
    }

    @Test
    public void aSelfRenderedFeedAdIsDrawnInTheCardAndReportsItsShowingAndClick() {
        setAppId("90010");
        KwadNativeAd network = collectedAdapter(KwadNativeAd.class);
        network.init(activity);
        Listener listener = load(activity, network, "4000009");
        assertNotNull(String.valueOf(listener.error), listener.loaded);
        assertEquals("Ad", listener.loaded.getTitle());

        showInCard(activity, listener.loaded);
        AdViewHolder holder = listener.loaded.getMNativeStaticViewHolder();
        assertEquals("Ad", holder.titleView.getText().toString());
        assertExposureAndClick(listener.loaded, holder.view != null ? holder.view : holder.container);
    }

    @Test
    public void aFullScreenVideoPlaysOverTheScreenUntilItIsSkipped() {
        setAppId("90010");
        KwadInterstitialAd network = collectedAdapter(KwadInterstitialAd.class);
        network.init(activity);
        JDFullScreenAdTest.Loaded loaded = loadFullScreen(activity, network, placement("4000002"));
        assertNotNull(String.valueOf(loaded.error), loaded.source);
        assertTrue(loaded.source.isAdLoaded());

        loaded.source.show();
        ViewGroup frame = overTheScreen(activity);
        ViewGroup panel = (ViewGroup) frame.getChildAt(0);
        assertTrue(loaded.source.isDisplayed());
        panel.performClick();
        assertTrue(loaded.source.isClicked());
        panel.getChildAt(1).performClick(); // the placeholder's skip ends the video
        assertNull(frame.getParent());
        assertFalse(loaded.source.isAdLoaded());
    }

    @Test
    public void aVideoInterstitialLoadsForANumberPlacementAndAnswersNoFill() {
        setAppId("90010");
        KwadInterstitialVideoAd network = collectedAdapter(KwadInterstitialVideoAd.class);
        network.init(activity);
        assertNotNull(loadFullScreen(activity, network, placement("4000005")).source);
        assertEquals(AdErrorCode.PLACEMENT_EMPTY.errorCode, loadFullScreen(activity, network, placement("video")).error.name);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.NO_FILL;
        assertEquals(AdErrorCode.NO_FILL.errorCode, loadFullScreen(activity, network, placement("4000005")).error.name);
    }

    @Test
    public void aPictureInterstitialIsNoVideoAndShowsOverTheScreenUntilDismissed() {
        setAppId("90010");
        KwadNewInterstitialAd network = collectedAdapter(KwadNewInterstitialAd.class);
        network.init(activity);
        JDFullScreenAdTest.Loaded loaded = loadFullScreen(activity, network, placement("4000006"));
        assertNotNull(String.valueOf(loaded.error), loaded.source);
        assertFalse(((KwadNewInterstitialAd.KwadStaticInterstitialAd) loaded.source).isVideoType());

        loaded.source.show();
        ViewGroup frame = overTheScreen(activity);
        assertTrue(loaded.source.isDisplayed());
        ((ViewGroup) frame.getChildAt(0)).getChildAt(1).performClick(); // the placeholder's skip
        assertNull(frame.getParent());
    }

    @Test
    public void aRewardVideoWatchedToItsEndRewardsAndCloses() {
        setAppId("90010");
        KwadRewardAd network = collectedAdapter(KwadRewardAd.class);
        network.init(activity);
        JDFullScreenAdTest.Loaded loaded = loadFullScreen(activity, network, placement("4000003"));
        assertNotNull(String.valueOf(loaded.error), loaded.source);

        loaded.source.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded.source.isDisplayed());
        assertFalse(loaded.source.isRewarded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS));
        assertTrue(loaded.source.isRewarded());
        assertFalse(loaded.source.isAdLoaded());
    }

    @Test
    public void aSplashShowsInTheSplashFrame() {
        setAppId("90010");
        KwadSplashAd network = collectedAdapter(KwadSplashAd.class);
        network.init(activity);
        JDFullScreenAdTest.Loaded loaded = loadFullScreen(activity, network, placement("4000004"));
        assertNotNull(String.valueOf(loaded.error), loaded.source);

        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        ((KwadSplashAd.KwadStaticSplashAd) loaded.source).show(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded.source.isDisplayed());
        ((ViewGroup) frame.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(loaded.source.isClicked());
    }

    @Test
    public void aDrawVideoLoadsAndItsViewShowsInTheCard() {
        setAppId("90010");
        KwadDrawNativeVideoAd network = collectedAdapter(KwadDrawNativeVideoAd.class);
        network.init(activity);
        Listener listener = load(activity, network, "4000007");
        assertNotNull(String.valueOf(listener.error), listener.loaded);

        showInCard(activity, listener.loaded);
        ViewGroup drawView = (ViewGroup) listener.loaded.getMNativeStaticViewHolder().container.getChildAt(0);
        assertExposureAndClick(listener.loaded, drawView.getChildAt(0));
    }

    @Test
    public void withoutAnAppIdOrWithAPlacementThatIsNoNumberTheLoadFails() {
        setAppId("");
        Listener listener = load(activity, collectedAdapter(KwadNativeExpressAd.class), "4000001");
        assertNull(listener.loaded);
        assertEquals(AdErrorCode.NOT_INITIALIZED.errorCode, listener.error.name);

        AdSdkRegistry.registries.clear();
        setAppId("90010");
        listener = load(activity, collectedAdapter(KwadNativeExpressAd.class), "feed");
        assertEquals(AdErrorCode.PLACEMENT_EMPTY.errorCode, listener.error.name);
    }

    @Test
    public void anEmptyAnswerIsNoFillAndANetworkErrorALoadFailure() {
        setAppId("90010");
        KwadNativeExpressAd network = collectedAdapter(KwadNativeExpressAd.class);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.NO_FILL;
        assertEquals(AdErrorCode.NO_FILL.errorCode, load(activity, network, "4000001").error.name);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.ERROR;
        assertEquals(AdErrorCode.LOAD_FAILED.errorCode, load(activity, network, "4000001").error.name);
    }

    @Test
    public void theNetworksFailureCodesKeepTheirCause() {
        assertEquals(AdErrorCode.REQUEST_ERROR.errorCode, Converts.convertErrorCode(40001, "bad request").name);
        assertEquals(AdErrorCode.TIMEOUT.errorCode, Converts.convertErrorCode(40002, "timeout").name);
        assertEquals(AdErrorCode.NETWORK_ERROR.errorCode, Converts.convertErrorCode(40003, "offline").name);
        assertEquals(AdErrorCode.AD_EXPIRED.errorCode, Converts.convertErrorCode(40004, "expired").name);
        assertEquals(AdErrorCode.LOAD_FAILED.errorCode, Converts.convertErrorCode(1, "other").name);
    }
}
