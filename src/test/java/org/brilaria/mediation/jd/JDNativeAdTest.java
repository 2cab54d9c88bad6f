package org.brilaria.mediation.jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.jd.ad.sdk.JadNative;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.imp.feed.JadFeed;

import org.brilaria.mediation.jd.adapter.JDBannerExpressAd;
import org.brilaria.mediation.jd.adapter.JDInitHelper;
import org.brilaria.mediation.jd.adapter.JDNativeAd;
import org.brilaria.mediation.jd.adapter.JDNativeExpressAd;
import org.brilaria.mediation.runtime.MediationInitializer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.adapters.AdapterCollector;
import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdLoadConfig;
import ad.view.guard.AdManager;
import ad.view.guard.AdViewHolder;
import ad.view.guard.NativeAdCoreTest.Listener;
import ads.fullscreen.AdConfig;
import ads.fullscreen.AdSdk;
import ads.fullscreen.NativeAdView;
import ads.mediation.core.base.common.AdErrorCode;
import app.bidding.core.NetworkRegistry;
import app.bidding.core.Result;
import sugar.AdCardView;

/**
 * The JD network's native adapter as the app's mediation reaches it: the mediation provider names the
 * JD registrar, AdapterCollector hands its adapter to the registry, and the adapter loads a feed ad
 * from the JD SDK into the app's listener and the native card; without an app id or an ad it fails.
 */
@RunWith(RobolectricTestRunner.class)
public class JDNativeAdTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = startMediation();
    }

    /** The app's start as the ad networks see it: the mediation provider, the current activity, the ad SDK. */
    public static Activity startMediation() {
        // the system starts the mediation provider the manifest declares, which names the networks' registrars
        Robolectric.setupContentProvider(MediationInitializer.class, "cn.selvorix.mediation.initializer");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the ad SDK's current activity, as its lifecycle tracker keeps it
        app.sdk.core.ads.splash.Builder.getInstance().setActivity(activity);
        AdSdk.init(RuntimeEnvironment.getApplication(), new AdConfig.Builder().build());
        return activity;
    }

    @After
    public void tearDown() {
        JDConfiguration.sJDConfiguration = null;
        JDInitHelper.isInit.set(false);
        JDInitHelper.appId = null;
        JadNative.nextAd = null;
        JadFeed.fillNext = false;
        JadBanner.fillNext = false;
        AdSdk.initialized = false;
    }

    /** The network's adapter the app's mediation collects (the provider started with the app names its registrar). */
    public static <N extends BaseCustomNetWork<?, ?>> N collectedAdapter(Class<N> type) {
        NetworkRegistry registry = AdapterCollector.collect().get().get(Adapter.ThreadMode.MainThread);
        for (Result<BaseCustomNetWork<?, ?>> result : registry.getInstances().get()) {
            final Object[] found = new Object[1];
            result.onSuccess(network -> {
                if (type.isInstance(network)) found[0] = network;
            });
            if (found[0] != null) return type.cast(found[0]);
        }
        throw new AssertionError("the adapter is not collected: " + type);
    }

    private static JDNativeAd collectedAdapter() {
        return collectedAdapter(JDNativeAd.class);
    }

    /** Shows the loaded ad in the app's ad card, as a list shows it. */
    public static void showInCard(Activity activity, AbstractNativeAd<?> ad) {
        AdCardView card = new AdCardView(activity, null);
        activity.setContentView(card);
        card.bind(new NativeAdView(activity, ad), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SDK's rendered view is in the card, its exposure was recorded, and a tap on it is recorded as a click. */
    public static void assertExposureAndClick(AbstractNativeAd<?> ad, View adView) {
        assertNotNull(adView.getParent());
        assertTrue(ad.isRecordedImpression());
        adView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isRecordedClicked());
    }

    private static void setAppId() {
        JDConfiguration.sJDConfiguration = new JDConfiguration() {
            @Override
            public String getAppId() {
                return "jd-app";
            }
        };
    }

    private Listener load(BaseCustomNetWork<AdLoadConfig, AdManager> network) {
        return load(activity, network, "jd-feed");
    }

    /** Loads the network's ad for a placement (the placement json's key is a hidden string, which reads ""). */
    public static Listener load(Activity activity, BaseCustomNetWork<AdLoadConfig, AdManager> network, String placementId) {
        AdLoadConfig config = new AdLoadConfig();
        config.jsonParameter = "{\"\":\"" + placementId + "\"}";
        config.positionId = "template_feed";
        config.adType = "native";
        Listener listener = new Listener();
        network.loadAd(activity, config, listener);
        shadowOf(Looper.getMainLooper()).idle();
        return listener;
    }

    @Test
    public void aFeedAdFromTheJdSdkLoadsIntoTheListenerAndShowsInTheCard() {
        setAppId();
        JDNativeAd network = collectedAdapter();
        network.init(activity);
        assertEquals("jd-app", JadYunSdk.getConfig().appId);

        JadNative.nextAd = new JadNativeAd(Collections.singletonList(
                new JadMaterialData("Lake", "A quiet lake", Collections.singletonList("http://127.0.0.1/lake.png"))));
        Listener listener = load(network);
        assertNotNull(String.valueOf(listener.error), listener.loaded);
        assertEquals("Lake", listener.loaded.getTitle());
        assertEquals("A quiet lake", listener.loaded.getText());
        assertEquals("http://127.0.0.1/lake.png", listener.loaded.getMainImageUrl());

        showInCard(activity, listener.loaded);
        assertTrue(listener.loaded.isRecordedImpression());

        AdViewHolder holder = listener.loaded.getMNativeStaticViewHolder();
        View cta = holder.view != null ? holder.view : holder.container;
        cta.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listener.loaded.isRecordedClicked());
    }

    @Test
    public void withoutAnAppIdTheSdkDoesNotStartAndTheLoadFails() {
        JDNativeAd network = collectedAdapter();
        network.init(activity);
        Listener listener = load(network);
        assertNull(listener.loaded);
        assertEquals(AdErrorCode.NOT_INITIALIZED.errorCode, listener.error.name);
    }

    @Test
    public void aPlacementWithoutAnAdFails() {
        setAppId();
        JDNativeAd network = collectedAdapter();
        network.init(activity);
        Listener listener = load(network);
        assertNull(listener.loaded);
        assertEquals(AdErrorCode.LOAD_FAILED.errorCode, listener.error.name);
    }

    @Test
    public void anExpressFeedAdRendersIntoTheCardAndReportsItsExposureAndClick() {
        setAppId();
        JDNativeExpressAd network = collectedAdapter(JDNativeExpressAd.class);
        network.init(activity);
        JadFeed.fillNext = true;
        Listener listener = load(network);
        assertNotNull(String.valueOf(listener.error), listener.loaded);

        showInCard(activity, listener.loaded);
        assertExposureAndClick(listener.loaded, ((JDNativeExpressAd.JDStaticNativeExpressAd) listener.loaded).mAdView);
    }

    @Test
    public void anExpressLoadWithoutAnAdFails() {
        setAppId();
        JDNativeExpressAd network = collectedAdapter(JDNativeExpressAd.class);
        network.init(activity);
        Listener listener = load(network);
        assertNull(listener.loaded);
        assertEquals(AdErrorCode.LOAD_FAILED.errorCode, listener.error.name);
    }

    @Test
    public void aBannerRendersIntoTheCardAndReportsItsExposureAndClick() {
        setAppId();
        JDBannerExpressAd network = collectedAdapter(JDBannerExpressAd.class);
        network.init(activity);
        JadBanner.fillNext = true;
        Listener listener = load(network);
        assertNotNull(String.valueOf(listener.error), listener.loaded);
        assertTrue(listener.loaded.isBanner());

        showInCard(activity, listener.loaded);
        assertExposureAndClick(listener.loaded, ((JDBannerExpressAd.JDStaticBannerExpressAd) listener.loaded).mAdView);
    }
}
