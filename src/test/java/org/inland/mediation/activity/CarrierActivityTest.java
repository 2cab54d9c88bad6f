package org.inland.mediation.activity;

import static com.music.MusicAlbumTest.waitFor;
import static org.brilaria.mediation.jd.JDFullScreenAdTest.overTheScreen;
import static org.brilaria.mediation.jd.JDFullScreenAdTest.placement;
import static org.brilaria.mediation.jd.JDNativeAdTest.collectedAdapter;
import static org.brilaria.mediation.jd.JDNativeAdTest.startMediation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.lorvaria.mediation.klevin.adapter.KlevinInterstitialAd;
import com.lorvaria.mediation.klevin.init.KlevinSdk;

import org.inland.mediation.activity.alias.InterstitialActivityAlias;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ad.core.base.FullScreenSourceTest.AppListener;
import ad.core.cache.ListenerRegistry;
import ad.core.cache.launch.ActivityProvider;
import ad.core.cache.launch.AppContext;
import ad.view.guard.AdLoadConfig;
import ads.fullscreen.AdSdk;
import ads.loader.custom.AdChannelLoader;
import ads.loader.custom.AdChannelLoaderTest;
import app.ads.tracking.type.AdStyle;

/**
 * The mediation's carrier activities: a loaded ad registered under its placement id is shown by the
 * carrier that ActivityProvider picks (an alias the collector registered), which closes with the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class CarrierActivityTest {

    @Before
    public void setUp() {
        // the carriers show ads once the privacy terms are agreed, as the ads start only then
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", 0).edit()
                .putBoolean("privacy_agreed", true).commit();
        KlevinSdk.klevinAppKey = "klevin-app";
        KlevinSdk.isKlevinInit.set(false);
    }

    @After
    public void tearDown() {
        KlevinSdk.klevinAppKey = null;
        KlevinSdk.isKlevinInit.set(false);
        AdSdk.initialized = false;
        ListenerRegistry.listeners.clear();
    }

    @Test
    public void anInterstitialRegisteredUnderItsPlacementShowsOverItsCarrierWhichClosesWithIt() throws InterruptedException {
        Activity screen = startMediation();
        collectedAdapter(KlevinInterstitialAd.class).init(screen);
        AdLoadConfig params = placement("30001");
        params.adUnitId = KlevinInterstitialAd.class.getName();
        params.adStyle = AdStyle.INTERSTITIAL;
        params.timeoutMs = 5000;
        AdChannelLoaderTest.Listener loaded = new AdChannelLoaderTest.Listener();
        AdChannelLoader.loadAd(RuntimeEnvironment.getApplication(), params, loaded);
        waitFor(() -> loaded.loaded != null || loaded.error != null);
        assertNotNull(String.valueOf(loaded.error), loaded.loaded);
        AppListener app = new AppListener();
        loaded.loaded.setEventListener(app);
        ListenerRegistry.register("30001", loaded.loaded);

        Class<?> carrierClass = ActivityProvider.getActivity(AppContext.INTERSTITIAL);
        assertEquals(InterstitialActivityAlias.class, carrierClass);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), carrierClass).putExtra("", "30001");
        Activity carrier = Robolectric.buildActivity(carrierClass.asSubclass(Activity.class), intent).setup().get();
        ViewGroup panel = (ViewGroup) overTheScreen(carrier).getChildAt(0);
        panel.performClick();
        assertFalse(app.heard.toString(), carrier.isFinishing());
        panel.getChildAt(1).performClick(); // the placeholder's skip
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(carrier.isFinishing());
        assertEquals(List.of("shown", "clicked", "closed"), app.heard);
    }

    @Test
    public void aCarrierWithNoAdWaitingUnderItsPlacementClosesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InlandSplActivity.class).putExtra("", "none");
        assertTrue(Robolectric.buildActivity(InlandSplActivity.class, intent).setup().get().isFinishing());
    }
}
