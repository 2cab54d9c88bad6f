package com.lorvaria.mediation.klevin;

import static com.music.MusicAlbumTest.waitFor;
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

import com.lorvaria.mediation.klevin.adapter.KlevinInterstitialAd;
import com.lorvaria.mediation.klevin.adapter.KlevinNativeAd;
import com.lorvaria.mediation.klevin.adapter.KlevinRewardAd;
import com.lorvaria.mediation.klevin.adapter.KlevinSplashAd;
import com.lorvaria.mediation.klevin.init.KlevinSdk;
import com.tencent.klevin.KlevinManager;

import java.time.Duration;
import java.util.List;

import org.brilaria.mediation.jd.JDFullScreenAdTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.core.base.FullScreenSourceTest.AppListener;
import ad.view.guard.AdLoadConfig;
import ad.view.guard.AdViewHolder;
import ad.view.guard.NativeAdCoreTest.Listener;
import adnetwork.PlaceholderAdNetwork;
import ads.fullscreen.AdSdk;
import ads.loader.custom.AdChannelLoader;
import ads.loader.custom.AdChannelLoaderTest;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.tracking.type.AdStyle;

/**
 * The Klevin network's adapters as the app's mediation reaches them: the mediation provider names the Klevin
 * registrar, an adapter starts the Klevin SDK with the app key, and its interstitial, reward video and splash
 * (answered by the placeholder ad network) show over the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KlevinAdaptersTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = startMediation();
        KlevinSdk.isKlevinInit.set(false);
    }

    @After
    public void tearDown() {
        KlevinSdk.klevinAppKey = null;
        KlevinSdk.isKlevinInit.set(false);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        AdSdk.initialized = false;
    }

    private <N extends org.lorvaria.mediation.core.base.BaseCustomNetWork<?, ?>> N started(Class<N> type) {
        KlevinSdk.klevinAppKey = "klevin-app";
        N network = collectedAdapter(type);
        network.init(activity);
        assertEquals("klevin-app", KlevinManager.getAppId());
        return network;
    }

    @Test
    public void aFeedAdShowsItsPictureAndTitleInTheCardAndReportsItsShowingAndClick() {
        KlevinNativeAd network = started(KlevinNativeAd.class);
        Listener listener = load(activity, network, "30004");
        assertNotNull(String.valueOf(listener.error), listener.loaded);

        showInCard(activity, listener.loaded);
        AdViewHolder holder = listener.loaded.getMNativeStaticViewHolder();
        assertEquals("Ad", holder.titleView.getText().toString());
        assertNotNull(holder.frame.getChildAt(0).getParent()); // the ad's own picture in the card's media frame
        assertExposureAndClick(listener.loaded, holder.view != null ? holder.view : holder.container);
    }

    @Test
    public void aFeedLoadLeftUnfilledFailsWithNoFill() {
        KlevinNativeAd network = started(KlevinNativeAd.class);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.NO_FILL;
        Listener listener = load(activity, network, "30004");
        assertNull(listener.loaded);
        assertEquals(AdErrorCode.NO_FILL.errorCode, listener.error.name);
    }

    /**
     * The interstitial through the mediation's load side (AdChannelLoader -> AppContext.loadAd), as the app loads it:
     * Klevin's SDK check names the SDK's class, which its stand-in provides, so the adapter is supported.
     */
    @Test
    public void anInterstitialLoadsThroughTheMediationShowsOverTheScreenAndClosesOnSkip() throws InterruptedException {
        started(KlevinInterstitialAd.class);
        AdLoadConfig params = placement("30001");
        params.adUnitId = KlevinInterstitialAd.class.getName();
        params.adStyle = AdStyle.INTERSTITIAL;
        params.adType = "unlock";
        params.timeoutMs = 5000;
        AdChannelLoaderTest.Listener listener = new AdChannelLoaderTest.Listener();
        AdChannelLoader.loadAd(RuntimeEnvironment.getApplication(), params, listener);
        waitFor(() -> listener.loaded != null || listener.error != null);
        assertNotNull(String.valueOf(listener.error), listener.loaded);

        AppListener app = new AppListener();
        listener.loaded.setEventListener(app);
        listener.loaded.show(null);
        ViewGroup frame = overTheScreen(activity);
        ViewGroup panel = (ViewGroup) frame.getChildAt(0);
        panel.performClick();
        panel.getChildAt(1).performClick(); // the placeholder's skip
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(frame.getParent());
        assertEquals(List.of("shown", "clicked", "closed"), app.heard);
    }

    @Test
    public void aRewardVideoRewardsOnlyWhenWatchedToItsEnd() {
        KlevinRewardAd network = started(KlevinRewardAd.class);
        JDFullScreenAdTest.Loaded loaded = loadFullScreen(activity, network, placement("30002"));
        assertNotNull(String.valueOf(loaded.error), loaded.source);

        loaded.source.show();
        assertTrue(loaded.source.isDisplayed());
        assertFalse(loaded.source.isRewarded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS));
        assertTrue(loaded.source.isRewarded());
    }

    @Test
    public void aSplashShowsUntilItsTimeIsOver() {
        KlevinSplashAd network = started(KlevinSplashAd.class);
        JDFullScreenAdTest.Loaded loaded = loadFullScreen(activity, network, placement("30003"));
        assertNotNull(String.valueOf(loaded.error), loaded.source);

        ((KlevinSplashAd.KlevinStaticSplashAd) loaded.source).show(new FrameLayout(activity));
        ViewGroup frame = overTheScreen(activity);
        assertTrue(loaded.source.isDisplayed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS));
        assertNull(frame.getParent());
    }

    @Test
    public void withoutAnAppKeyOrWithAPlacementThatIsNoNumberTheLoadFails() {
        KlevinInterstitialAd network = collectedAdapter(KlevinInterstitialAd.class);
        network.init(activity);
        assertEquals(AdErrorCode.NOT_INITIALIZED.errorCode, loadFullScreen(activity, network, placement("30001")).error.name);

        network = started(KlevinInterstitialAd.class);
        assertEquals(AdErrorCode.PLACEMENT_EMPTY.errorCode, loadFullScreen(activity, network, placement("klevin")).error.name);
    }
}
