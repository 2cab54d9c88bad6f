package org.lorvaria.mediation.gdtunion;

import static org.brilaria.mediation.jd.JDFullScreenAdTest.loadFullScreen;
import static org.brilaria.mediation.jd.JDFullScreenAdTest.overTheScreen;
import static org.brilaria.mediation.jd.JDFullScreenAdTest.placement;
import static org.brilaria.mediation.jd.JDNativeAdTest.collectedAdapter;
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

import com.qq.e.comm.managers.GDTAdSdk;

import java.time.Duration;

import org.brilaria.mediation.jd.JDFullScreenAdTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.gdtunion.adapter.GDTUnionInterstitialFullScreenAd;
import org.robolectric.RobolectricTestRunner;

import adnetwork.PlaceholderAdNetwork;
import ads.fullscreen.AdSdk;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.mediation.init.AdSdkRegistry;

/**
 * The GDT network's full-screen interstitial as the app's mediation reaches it: the mediation provider names the
 * GDT registrar, the adapter starts the GDT SDK with the configured app key and loads a video interstitial
 * (answered by the placeholder ad network) that plays over the screen to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class GDTAdaptersTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = startMediation();
    }

    @After
    public void tearDown() {
        GDTConfiguration.sGDTConfiguration = null;
        AdSdkRegistry.registries.clear();
        GDTAdSdk.init(activity, null);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        AdSdk.initialized = false;
    }

    private static void setAppKey(String appKey) {
        GDTConfiguration.sGDTConfiguration = new GDTConfiguration() {
            @Override
            public String getAppKey() {
                return appKey;
            }
        };
    }

    @Test
    public void aVideoInterstitialPlaysOverTheScreenToItsEndAndCloses() {
        setAppKey("1101152570");
        GDTUnionInterstitialFullScreenAd network = collectedAdapter(GDTUnionInterstitialFullScreenAd.class);
        network.init(activity);
        assertEquals("1101152570", GDTAdSdk.getAppId());
        JDFullScreenAdTest.Loaded loaded = loadFullScreen(activity, network, placement("gdt-full"));
        assertNotNull(String.valueOf(loaded.error), loaded.source);
        assertTrue(loaded.source.isAdLoaded());

        loaded.source.show();
        shadowOf(Looper.getMainLooper()).idle(); // the show is posted to the main thread
        ViewGroup frame = overTheScreen(activity);
        assertTrue(loaded.source.isDisplayed());
        assertFalse(loaded.source.isAdLoaded());
        frame.getChildAt(0).performClick();
        assertTrue(loaded.source.isClicked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS));
        assertNull(frame.getParent());
    }

    @Test
    public void withoutAnAppKeyOrAnAdTheLoadFails() {
        setAppKey("");
        GDTUnionInterstitialFullScreenAd network = collectedAdapter(GDTUnionInterstitialFullScreenAd.class);
        assertEquals(AdErrorCode.NOT_INITIALIZED.errorCode, loadFullScreen(activity, network, placement("gdt-full")).error.name);

        setAppKey("1101152570");
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.ERROR;
        assertEquals(AdErrorCode.LOAD_FAILED.errorCode, loadFullScreen(activity, network, placement("gdt-full")).error.name);
    }
}
