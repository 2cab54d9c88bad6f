package org.lorvaria.mediation.baidu;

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
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.FeedNativeView;

import org.brilaria.mediation.jd.JDFullScreenAdTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.baidu.activity.CarrierForDialog;
import org.lorvaria.mediation.baidu.adapter.BaiduExpressInterstitialAd;
import org.lorvaria.mediation.baidu.adapter.BaiduInterstitialFullScreenAd;
import org.lorvaria.mediation.baidu.adapter.BaiduNativeExpressAd;
import org.lorvaria.mediation.baidu.adapter.BaiduNativeExpressNewAd;
import org.lorvaria.mediation.baidu.adapter.BaiduRewardAd;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ad.view.guard.AdLoadConfig;
import ad.view.guard.NativeAdCoreTest.Listener;
import ad.view.guard.model.AdCategory;
import adnetwork.PlaceholderAdNetwork;
import ads.fullscreen.AdSdk;
import ads.mediation.core.base.common.AdErrorCode;
import ads.mediation.core.params.AdSize;
import app.ads.mediation.init.AdSdkRegistry;

/**
 * The Baidu network's adapters as the app's mediation reaches them: the mediation provider names the
 * Baidu registrar, an adapter starts the Baidu SDK with the configured app sid and loads its ad (answered
 * by the placeholder ad network): feed and express ads show in the app's native card, the interstitial in
 * its carrier activity.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduAdaptersTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = startMediation();
    }

    @After
    public void tearDown() {
        BaiduConfiguration.sBaiduConfiguration = null;
        AdSdkRegistry.registries.clear();
        new BDAdConfig.Builder().setAppsid(null).build(activity).init();
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        AdSdk.initialized = false;
    }

    private static void setAppSid(String sid) {
        BaiduConfiguration.sBaiduConfiguration = new BaiduConfiguration() {
            @Override
            public String getAppKey() {
                return sid;
            }
        };
    }

    @Test
    public void aFeedAdLoadsThroughTheStartedSdkAndShowsInTheCard() {
        setAppSid("e866cfb0");
        BaiduNativeExpressAd network = collectedAdapter(BaiduNativeExpressAd.class);
        network.init(activity);
        assertEquals("e866cfb0", BDAdConfig.getInitializedAppsid());

        Listener listener = load(activity, network, "baidu-feed");
        assertNotNull(String.valueOf(listener.error), listener.loaded);
        assertEquals("Ad", listener.loaded.getTitle());
        assertEquals(AdCategory.IMAGE, listener.loaded.adCategory);
        assertTrue(listener.loaded.isExpressAd);

        showInCard(activity, listener.loaded);
        ViewGroup container = listener.loaded.getMNativeStaticViewHolder().container;
        FeedNativeView feedView = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof FeedNativeView) feedView = (FeedNativeView) container.getChildAt(i);
        }
        assertNotNull(feedView);
        assertExposureAndClick(listener.loaded, feedView.getChildAt(0));
    }

    @Test
    public void anExpressAdRendersItsOwnViewIntoTheCardAndReportsItsExposureAndClick() {
        setAppSid("e866cfb0");
        Listener listener = load(activity, collectedAdapter(BaiduNativeExpressNewAd.class), "baidu-express");
        assertNotNull(String.valueOf(listener.error), listener.loaded);
        assertTrue(listener.loaded.isExpressAd);

        showInCard(activity, listener.loaded);
        ViewGroup rendered = (ViewGroup) listener.loaded.getMNativeStaticViewHolder().container.getChildAt(0);
        assertExposureAndClick(listener.loaded, rendered.getChildAt(0));
    }

    @Test
    public void anInterstitialShowsInItsCarrierActivityWhichClosesWithIt() {
        setAppSid("e866cfb0");
        BaiduExpressInterstitialAd network = collectedAdapter(BaiduExpressInterstitialAd.class);
        network.init(activity);
        JDFullScreenAdTest.Loaded loaded = loadFullScreen(activity, network, placement("baidu-inter"));
        assertNotNull(String.valueOf(loaded.error), loaded.source);

        loaded.source.show();
        Intent carrierIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarrierForDialog.class.getName(), carrierIntent.getComponent().getClassName());
        CarrierForDialog carrier = Robolectric.buildActivity(CarrierForDialog.class, carrierIntent).setup().get();
        ViewGroup content = carrier.findViewById(android.R.id.content);
        ViewGroup panel = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        assertTrue(loaded.source.isDisplayed());
        panel.performClick();
        assertTrue(loaded.source.isClicked());
        panel.getChildAt(1).performClick(); // the placeholder's skip closes the ad and its carrier
        assertTrue(carrier.isFinishing());
    }

    @Test
    public void aFullScreenVideoPlaysOverTheScreenToItsEndAndCloses() {
        setAppSid("e866cfb0");
        BaiduInterstitialFullScreenAd network = collectedAdapter(BaiduInterstitialFullScreenAd.class);
        network.init(activity);
        JDFullScreenAdTest.Loaded loaded = loadFullScreen(activity, network, placement("baidu-full"));
        assertNotNull(String.valueOf(loaded.error), loaded.source);

        loaded.source.show();
        ViewGroup frame = overTheScreen(activity);
        assertTrue(loaded.source.isDisplayed());
        assertFalse(loaded.source.isAdLoaded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS));
        assertNull(frame.getParent());
    }

    @Test
    public void aRewardVideoNeedsItsSizeAndRewardsOnlyWhenWatchedToItsEnd() {
        setAppSid("e866cfb0");
        BaiduRewardAd network = collectedAdapter(BaiduRewardAd.class);
        network.init(activity);
        // the request carries no ad size: the reward video is not loaded
        assertNull(loadFullScreen(activity, network, placement("baidu-reward")).source);

        AdLoadConfig config = placement("baidu-reward");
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
    public void withoutAnAppSidTheSdkDoesNotStartAndTheLoadFails() {
        setAppSid("");
        Listener listener = load(activity, collectedAdapter(BaiduNativeExpressAd.class), "baidu-feed");
        assertNull(listener.loaded);
        assertEquals(AdErrorCode.NOT_INITIALIZED.errorCode, listener.error.name);
    }

    @Test
    public void noFillAndNetworkErrorsFailTheLoad() {
        setAppSid("e866cfb0");
        BaiduNativeExpressAd network = collectedAdapter(BaiduNativeExpressAd.class);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.NO_FILL;
        assertEquals(AdErrorCode.NO_FILL.errorCode, load(activity, network, "baidu-feed").error.name);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.ERROR;
        assertEquals(AdErrorCode.LOAD_FAILED.errorCode, load(activity, network, "baidu-feed").error.name);
    }
}
