package org.lorvaria.mediation.ssp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.lorvaria.mediation.ssp.MeiShuSplashNativeTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.ssplib.R;
import org.lorvaria.ssplib.SspRewardAd;
import org.lorvaria.ssplib.WebViewUtilActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ad.core.base.FullScreenSourceTest.AppListener;
import ad.core.cache.CompositeAd;
import ad.view.guard.AdLoadConfig;
import ads.loader.custom.AdChannelLoader;
import ads.loader.custom.AdChannelLoaderTest.Listener;
import app.ads.tracking.type.AdStyle;
import app.net.BaseRequestBody;
import app.sdk.core.ads.splash.Builder;
import sspserver.SspAdServer;

/**
 * The MeiShu interstitial and reward adapters through the mediation's load side (AdChannelLoader):
 * the app's own ad library asks the ad service (its local stand-in) for the ad, the ad shows over
 * the current activity, reports its impression and click to the service, and the reward is granted
 * only when the video has played to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class MeiShuFullScreenTest {

    /** The adapter as the app loads it where its SDK check passes (isSupport reads a hidden class name). */
    public static final class Interstitial extends MeiShuInterstitial {
        @Override
        public boolean isSupport() {
            return true;
        }
    }

    /** The reward adapter where its SDK check passes. */
    public static final class Reward extends MeishuReward {
        @Override
        public boolean isSupport() {
            return true;
        }
    }

    private SspAdServer server;
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        server = SspAdServer.start(0);
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
        // the terms are agreed (else the privacy gate closes any page)
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", 0).edit()
                .putBoolean("privacy_agreed", true).commit();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the ad SDK's current activity, as its activity tracker sets it
        Builder.getInstance().setActivity(activity);
    }

    @After
    public void stopServer() {
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        server.stop();
        Builder.instance = null;
    }

    private static Listener load(Class<?> adapter, AdStyle style, String placementId) throws InterruptedException {
        AdLoadConfig params = new AdLoadConfig();
        params.adUnitId = adapter.getName();
        params.adStyle = style;
        params.adType = "unlock";
        params.jsonParameter = "{\"AA5mJQQF\":\"" + placementId + "\"}";
        params.timeoutMs = 5000;
        Listener listener = new Listener();
        AdChannelLoader.loadAd(RuntimeEnvironment.getApplication(), params, listener);
        waitFor(() -> listener.loaded != null || listener.error != null);
        return listener;
    }

    private void addOffer(String placementId, String media) throws Exception {
        String base = server.url();
        server.addOffer(placementId, new JSONObject().put("title", "Lake").put("summary", "By the lake")
                .put("image", base + media).put("deep_link", base + "/landing/lake")
                .put("imp_urls", new JSONArray().put(base + "/track/imp"))
                .put("click_urls", new JSONArray().put(base + "/track/click")));
    }

    @Test
    public void anInterstitialLoadsShowsOverTheActivityAndReportsItsImpressionClickAndClose() throws Exception {
        addOffer("p1", "/img/lake.png");
        Listener listener = load(Interstitial.class, AdStyle.INTERSTITIAL, "p1");
        assertNull(listener.error);
        CompositeAd ad = listener.loaded;
        assertEquals("Lake", ad.adBase.mBaseAdParameter.title);
        assertEquals("By the lake", ad.adBase.mBaseAdParameter.text);

        AppListener app = new AppListener();
        ad.setEventListener(app);
        ad.show(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> server.hits().contains("/track/imp"));

        dialog.findViewById(R.id.interstitial_main_image).performClick();
        waitFor(() -> server.hits().contains("/track/click"));
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewUtilActivity.class.getName(), landing.getComponent().getClassName());

        dialog.findViewById(R.id.interstitial_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("shown", "clicked", "closed"), app.heard);
    }

    @Test
    public void aRewardLoadsAndIsGrantedOnlyWhenTheAdReportsIt() throws Exception {
        addOffer("p2", "/video/lake.mp4");
        Listener listener = load(Reward.class, AdStyle.REWARD, "p2");
        assertNull(listener.error);
        CompositeAd ad = listener.loaded;
        assertEquals("Lake", ad.baseAdSource.mBaseAdParameter.title);
        AppListener app = new AppListener();
        ad.setAdListener(app);

        // what the library's reward video reports (its player, RewardVideoView, can't be built:
        // CircularRingView's colours are hidden strings)
        SspRewardAd video = ((MeishuReward.MeishuStaticRewardAd) ad.baseAdSource).mRewardAd;
        video.mListener.onAdDisplay();
        shadowOf(Looper.getMainLooper()).idle();
        video.mListener.onAdClick();
        assertFalse(ad.baseAdSource.isRewarded());
        video.mListener.onAdReward();
        video.mListener.onAdReward(); // a network that reports the reward twice: the app hears it once
        video.mListener.onAdClose();
        assertTrue(ad.baseAdSource.isRewarded());
        // (heard in the order the app's listener hands them on: the display waits for a show call)
        assertEquals(Set.of("shown", "clicked", "reward", "closed"), new HashSet<>(app.heard));
        assertEquals(1, Collections.frequency(app.heard, "reward"));

        // closed before its end: no reward
        CompositeAd second = load(Reward.class, AdStyle.REWARD, "p2").loaded;
        AppListener quitter = new AppListener();
        second.setAdListener(quitter);
        SspRewardAd quit = ((MeishuReward.MeishuStaticRewardAd) second.baseAdSource).mRewardAd;
        quit.mListener.onAdDisplay();
        quit.mListener.onAdClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Set.of("shown", "closed"), new HashSet<>(quitter.heard));
        assertFalse(second.baseAdSource.isRewarded());
    }

    @Test
    public void noFillAndAServerErrorFailTheLoadWithTheServicesCode() throws Exception {
        Listener empty = load(Interstitial.class, AdStyle.INTERSTITIAL, "p1");
        assertNull(empty.loaded);
        assertEquals("-1003", empty.error.name);

        addOffer("p2", "/video/lake.mp4");
        server.setAnswer(40001, "bad placement");
        Listener refused = load(Reward.class, AdStyle.REWARD, "p2");
        assertNull(refused.loaded);
        assertNotNull(refused.error);
        assertEquals("40001", refused.error.name);
    }
}
