package com.l.camera.lite.business.newcomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import adnetwork.PlaceholderAdNetwork;
import app.activity.prompt.ActivityTracker;
import app.analytics3.AppUtils;
import app.config.cloud.AppConfig;
import app.usercenter.model.AdSwitch2Test;
import kotlin.Unit;
import selvorix.AdSdk;
import selvorix.LaunchState;

/** The second home's newcomer guide ad: the home interstitial through the ads manager, and the guide's next step after it. */
@RunWith(RobolectricTestRunner.class)
public class HomeInterstitialTest {
    private AppConfig.CloudApi before;
    private Activity activity;
    private int closed;
    private String timeout;

    @Before
    public void setUp() throws Exception {
        before = AppConfig.cloudApi;
        AppConfig.cloudApi = new AppConfig.CloudApi() {
            @Override
            public void registerFileListener(AppUtils.CloudFileListener fileListener, String... fileNames) {
            }

            @Override
            public String getString(String fileName, String key, String defValue) {
                return defValue;
            }

            @Override
            public String getValue(String key, String defValue) {
                if (key.startsWith("timeout.")) {
                    return timeout;
                }
                return key.startsWith("adPosId.") ? "home-" + key.length() : defValue;
            }
        };
        LaunchState.INSTANCE.markPrivacyAgreed(RuntimeEnvironment.getApplication());
        ActivityTracker.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppConfig.cloudApi = before;
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
    }

    private void showHomeInterstitial() {
        NewcomerGuideAdsManager.INSTANCE.showHomeInterstitialAd(activity, () -> {
            closed++;
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void theGuideGoesOnOnceTheShownAdCloses() throws Exception {
        AdSwitch2Test.switchOnInTheCloud();
        showHomeInterstitial();
        assertEquals(0, closed);
        assertEquals(1, content().getChildCount());
        ShadowLooper.idleMainLooper(PlaceholderAdNetwork.DISPLAY_MILLIS, TimeUnit.MILLISECONDS);
        assertEquals(1, closed);
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void noFillOrAdsSwitchedOffLetTheGuideGoOnWithoutAnAd() {
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.NO_FILL;
        showHomeInterstitial();
        assertEquals(1, closed);

        // filled, but the cloud's total switch is off: nothing is shown
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        showHomeInterstitial();
        assertEquals(2, closed);
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void withAdsOffForAVipTheGuideGoesOnWithoutAnAd() throws Exception {
        AdSwitch2Test.switchOnInTheCloud();
        AdSdk.setVipState(false);
        try {
            showHomeInterstitial();
        } finally {
            AdSdk.setVipState(true);
        }
        assertEquals(1, closed);
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void anAdLateForItsTimeOutIsShownAtTheNextRequest() throws Exception {
        AdSwitch2Test.switchOnInTheCloud();
        timeout = "200";
        NewcomerGuideAdsManager.INSTANCE.showHomeInterstitialAd(activity, () -> {
            closed++;
            return Unit.INSTANCE;
        });
        Thread.sleep(600);
        ShadowLooper.idleMainLooper();
        assertEquals(1, closed);
        assertEquals(0, content().getChildCount());

        showHomeInterstitial();
        assertEquals(1, closed);
        assertEquals(1, content().getChildCount());
    }
}
