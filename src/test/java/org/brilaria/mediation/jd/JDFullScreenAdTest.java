package org.brilaria.mediation.jd;

import static org.brilaria.mediation.jd.JDNativeAdTest.collectedAdapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.brilaria.mediation.jd.adapter.JDInitHelper;
import org.brilaria.mediation.jd.adapter.JDInterstitialExpressAd;
import org.brilaria.mediation.jd.adapter.JdSplashExpressAd;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.robolectric.RobolectricTestRunner;

import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import ad.view.guard.AdLoadConfig;
import adnetwork.PlaceholderAdNetwork;
import ads.fullscreen.AdSdk;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import app.model.MediaItem2;

/**
 * The JD network's full-screen adapters as the app's mediation collects them (the mediation provider
 * names the JD registrar): an interstitial loads into the interstitial core and shows over the screen,
 * a splash loads into the splash core and shows in the splash's frame; both answered by the placeholder network.
 */
@RunWith(RobolectricTestRunner.class)
public class JDFullScreenAdTest {
    private Activity activity;

    /** The load's answer, as the mediation's load side hears it. */
    public static final class Loaded implements AdStateListener {
        public BaseAdSource<?> source;
        public NameValue error;

        @Override
        public void onStateChanged(BaseAdSource base, boolean isClose) {
            source = base;
        }

        @Override
        public void onAdReady(NameValue error, MediaItem2 config) {
            this.error = error;
        }

        @Override
        public void onAdEvent(NameValue error, MediaItem2 config, boolean fromCache) {
            this.error = error;
        }
    }

    @Before
    public void setUp() {
        activity = JDNativeAdTest.startMediation();
        JDConfiguration.sJDConfiguration = new JDConfiguration() {
            @Override
            public String getAppId() {
                return "jd-app";
            }
        };
    }

    @After
    public void tearDown() {
        JDConfiguration.sJDConfiguration = null;
        JDInitHelper.isInit.set(false);
        JDInitHelper.appId = null;
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        AdSdk.initialized = false;
    }

    private Loaded load(BaseCustomNetWork<AdLoadConfig, AdStateListener> network) {
        network.init(activity);
        return loadFullScreen(activity, network, placement("jd-full"));
    }

    /** A full-screen request for a placement (its key in the json is the full-screen core's). */
    public static AdLoadConfig placement(String placementId) {
        AdLoadConfig config = new AdLoadConfig();
        config.jsonParameter = "{\"AA5mJQQF\":\"" + placementId + "\"}";
        return config;
    }

    /** Loads the network's full-screen ad as the mediation's load side does. */
    public static Loaded loadFullScreen(Activity activity, BaseCustomNetWork<AdLoadConfig, AdStateListener> network, AdLoadConfig config) {
        Loaded loaded = new Loaded();
        network.loadAd(activity, config, loaded);
        shadowOf(Looper.getMainLooper()).idle();
        return loaded;
    }

    /** What an ad put over the screen: the last view over the activity's content. */
    public static ViewGroup overTheScreen(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void anInterstitialLoadsAndShowsOverTheScreenUntilItIsSkipped() {
        Loaded loaded = load(collectedAdapter(JDInterstitialExpressAd.class));
        assertNotNull(String.valueOf(loaded.error), loaded.source);
        assertTrue(loaded.source.isAdLoaded());

        loaded.source.show();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup shown = overTheScreen(activity);
        ViewGroup panel = (ViewGroup) shown.getChildAt(0);
        assertTrue(loaded.source.isExposure);
        panel.performClick();
        assertTrue(loaded.source.isClicked());

        final boolean[] dismissed = new boolean[1];
        loaded.source.setInnerrEventListener(new ad.callback.AdEventListener() {
            public void onAdShown() {
            }

            public void onAdDismissed() {
                dismissed[0] = true;
            }

            public void onAdError() {
            }

            public void onAdClicked() {
            }
        });
        panel.getChildAt(1).performClick(); // the placeholder's skip
        assertTrue(dismissed[0]);
        assertNull(shown.getParent());
    }

    @Test
    public void aSplashLoadsAndShowsInTheSplashFrame() {
        Loaded loaded = load(collectedAdapter(JdSplashExpressAd.class));
        assertNotNull(String.valueOf(loaded.error), loaded.source);

        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        ((JdSplashExpressAd.JDStaticSplashAd) loaded.source).show(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded.source.isDisplayed());
        View panel = ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
        panel.performClick();
        assertTrue(loaded.source.isClicked());
    }

    @Test
    public void withoutAFillOrAnActivityTheFullScreenLoadsFail() {
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.NO_FILL;
        assertEquals(AdErrorCode.LOAD_FAILED.errorCode, load(collectedAdapter(JDInterstitialExpressAd.class)).error.name);

        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        app.sdk.core.ads.splash.Builder.getInstance().getActivity().clear(); // the tracked activity is gone
        Loaded splash = load(collectedAdapter(JdSplashExpressAd.class));
        assertNull(splash.source);
        assertEquals(AdErrorCode.NO_ACTIVITY.errorCode, splash.error.name);
        app.sdk.core.ads.splash.Builder.getInstance().setActivity(activity);
    }
}
