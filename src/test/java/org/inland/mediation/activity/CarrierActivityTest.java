package org.inland.mediation.activity;

import static com.music.MusicAlbumTest.waitFor;
import static org.brilaria.mediation.jd.JDFullScreenAdTest.overTheScreen;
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
import android.widget.TextView;

import com.lorvaria.mediation.klevin.adapter.KlevinInterstitialAd;
import com.lorvaria.mediation.klevin.adapter.KlevinNativeAd;
import com.lorvaria.mediation.klevin.adapter.KlevinRewardAd;
import com.lorvaria.mediation.klevin.adapter.KlevinSplashAd;
import com.lorvaria.mediation.klevin.init.KlevinSdk;

import org.inland.mediation.activity.alias.InterstitialActivityAlias;
import org.inland.mediation.activity.alias.NativeActivityAlias;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ad.core.base.FullScreenSourceTest.AppListener;
import ad.core.cache.ListenerRegistry;
import ad.sdk.core.ui.ActivityOwner;
import ads.fullscreen.AdInfoWrapper;
import ads.fullscreen.AdSdk;
import ads.fullscreen.InterstitialAd2;
import ads.fullscreen.NativeAdWrapper;
import app.ads.tracking.type.AdStyle;
import app.model.Transaction;
import cn.selvorix.R;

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

    /** The interstitial unit (InterstitialAd2) loads through its strategy and shows in the carrier. */
    @Test
    public void anInterstitialUnitLoadsItsAdAndShowsItInTheCarrierWhichClosesWithIt() throws InterruptedException {
        Activity screen = startMediation();
        collectedAdapter(KlevinInterstitialAd.class).init(screen);
        AdInfoWrapper.AdInfo options = new AdInfoWrapper.AdInfo(null);
        options.timeout = 5000;
        InterstitialAd2 unit = new InterstitialAd2(screen, "30001", options.build());
        List<InterstitialAd2> loaded = new ArrayList<>();
        unit.notifyDismissed((ad, fromCache) -> loaded.add(ad));
        unit.loader.load();
        waitFor(() -> !loaded.isEmpty());
        AppListener app = new AppListener();
        unit.notifyAdLoaded(app);

        unit.showDefault();
        Activity carrier = startedCarrier(InterstitialActivityAlias.class);
        ViewGroup panel = (ViewGroup) overTheScreen(carrier).getChildAt(0);
        panel.performClick();
        assertFalse(carrier.isFinishing());
        panel.getChildAt(1).performClick(); // the placeholder's skip
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(carrier.isFinishing());
        assertEquals(List.of("shown", "clicked", "closed"), app.heard);
    }

    /** A full-screen unit's strategy asks only the registered adapters of its format (a reward adapter cannot fill an interstitial). */
    @Test
    public void aFullScreenUnitsStrategyNamesOnlyTheAdaptersOfItsFormat() {
        Activity screen = startMediation();
        AdInfoWrapper.AdInfo options = new AdInfoWrapper.AdInfo(null);
        List<String> adapters = new ArrayList<>();
        for (Transaction source : new InterstitialAd2(screen, "30001", options.build()).loader.strategy()) {
            adapters.add(source.getAdContext());
        }
        assertTrue(adapters.contains(KlevinInterstitialAd.class.getName()));
        assertFalse(adapters.contains(KlevinRewardAd.class.getName()));
        assertFalse(adapters.contains(KlevinSplashAd.class.getName()));
        assertFalse(adapters.contains(KlevinNativeAd.class.getName()));
    }

    /** The other full-screen unit (ad.sdk.core.ui.ActivityOwner) filled by a native ad: the native carrier lays it out and its close ends it. */
    @Test
    public void aUnitFilledByANativeAdShowsItInTheNativeCarrierUntilItsClose() throws InterruptedException {
        Activity screen = startMediation();
        collectedAdapter(KlevinNativeAd.class).init(screen);
        NativeAdWrapper.Data2 options = new NativeAdWrapper.Data2(AdStyle.NATIVE);
        options.duration = 5000;
        ActivityOwner unit = new ActivityOwner(screen, "30004", options.build());
        List<ActivityOwner> loaded = new ArrayList<>();
        unit.notifyLoadFailed((ad, fromCache) -> loaded.add(ad));
        unit.reset();
        waitFor(() -> !loaded.isEmpty());
        AppListener app = new AppListener();
        unit.setDismissListener(app);

        unit.show();
        Activity carrier = startedCarrier(NativeActivityAlias.class);
        TextView title = carrier.findViewById(R.id.card_title);
        assertEquals("Ad", title.getText().toString());
        carrier.findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(carrier.isFinishing());
        assertEquals("closed", app.heard.get(app.heard.size() - 1));
    }

    /** The carrier the unit started: the class ActivityProvider picked (the collector's alias), run with the unit's intent. */
    static Activity startedCarrier(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void aCarrierWithNoAdWaitingUnderItsPlacementClosesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InlandSplActivity.class).putExtra("", "none");
        assertTrue(Robolectric.buildActivity(InlandSplActivity.class, intent).setup().get().isFinishing());
    }
}
