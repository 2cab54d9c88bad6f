package org.lorvaria.mediation.admob;

import static org.brilaria.mediation.jd.JDNativeAdTest.assertExposureAndClick;
import static org.brilaria.mediation.jd.JDNativeAdTest.collectedAdapter;
import static org.brilaria.mediation.jd.JDNativeAdTest.load;
import static org.brilaria.mediation.jd.JDNativeAdTest.showInCard;
import static org.brilaria.mediation.jd.JDNativeAdTest.startMediation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.admob.adapter.AdmobNative;
import org.robolectric.RobolectricTestRunner;

import ad.view.guard.AdViewHolder;
import ad.view.guard.NativeAdCoreTest.Listener;
import adnetwork.PlaceholderAdNetwork;
import ads.fullscreen.AdSdk;

/**
 * AdMob's native adapter as the mediation reaches it (the provider names AdmobNetworkRegistrar): the only adapter
 * that moves the card's own view into the network's ad view, which then reports the showing and the click.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobAdaptersTest {
    @After
    public void tearDown() {
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        AdSdk.initialized = false;
    }

    @Test
    public void aNativeAdWrapsTheCardInTheNetworksViewFillsItAndReportsShowingAndClick() {
        Activity activity = startMediation();
        AdmobNative network = collectedAdapter(AdmobNative.class);
        network.init(activity);
        Listener listener = load(activity, network, "40001");
        assertNotNull(String.valueOf(listener.error), listener.loaded);

        showInCard(activity, listener.loaded);
        AdViewHolder holder = listener.loaded.getMNativeStaticViewHolder();
        assertTrue(holder.container.getChildAt(holder.container.getChildCount() - 1) instanceof UnifiedNativeAdView);
        assertEquals("Ad", holder.titleView.getText().toString());
        assertEquals("40001", holder.textView.getText().toString());
        assertExposureAndClick(listener.loaded, holder.titleView);
    }
}
