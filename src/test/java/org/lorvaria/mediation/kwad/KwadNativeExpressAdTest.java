package org.lorvaria.mediation.kwad;

import static org.brilaria.mediation.jd.JDNativeAdTest.assertExposureAndClick;
import static org.brilaria.mediation.jd.JDNativeAdTest.collectedAdapter;
import static org.brilaria.mediation.jd.JDNativeAdTest.load;
import static org.brilaria.mediation.jd.JDNativeAdTest.showInCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;

import org.brilaria.mediation.runtime.MediationInitializer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.kwad.adapter.KwadNativeExpressAd;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.view.guard.NativeAdCoreTest.Listener;
import adnetwork.PlaceholderAdNetwork;
import ads.fullscreen.AdConfig;
import ads.fullscreen.AdSdk;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.mediation.init.AdSdkRegistry;

/**
 * The Kuaishou (Kwad) network's express feed adapter as the app's mediation reaches it: the mediation
 * provider names the Kwad registrar, the adapter starts the Kwad SDK with the configured app id and
 * loads a feed ad (answered by the placeholder ad network) whose own view shows in the app's native card.
 */
@RunWith(RobolectricTestRunner.class)
public class KwadNativeExpressAdTest {
    private Activity activity;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediationInitializer.class, "cn.selvorix.mediation.initializer");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdk.init(RuntimeEnvironment.getApplication(), new AdConfig.Builder().build());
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
}
