package ad.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.brilaria.mediation.jd.JDFullScreenAdTest.Loaded;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.callback.AdEventListener;
import ad.core.cache.CompositeAd;
import ad.sdk.core.ads.fullscreen.AdBase;
import ad.view.guard.AdLoadConfig;
import ads.fullscreen.AdTypeInfo;
import ads.mediation.core.base.common.AdErrorCode;
import ads.mediation.core.params.AdStyle;
import app.ads.provider.BannerCache;
import app.ads.splash.NameValue;

/**
 * The full-screen sources (reward: BaseAdSource, interstitial: AdBase) as a network's adapter drives
 * them: a load hands the source on or fails with why, a late fill goes to the cache, and the shown
 * ad's display, reward, click and close reach the app's listener through CompositeAd.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenSourceTest {

    /** A network's reward source: fills a load with a video, or never. */
    public static class VideoSource extends BaseAdSource<String> {
        final String video;

        public VideoSource(AdLoadConfig config, AdStateListener listener, String video) {
            super(RuntimeEnvironment.getApplication(), config, listener);
            this.video = video;
        }

        @Override
        public void onHulkAdLoad() {
            if (video != null) succeed(video);
        }

        @Override
        public BaseAdSource<String> onHulkAdSucceed(String ad) {
            return this;
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return true;
        }

        @Override
        public boolean isAdLoaded() {
            return true;
        }

        @Override
        public void show() {
            notifyCallShowAd();
        }

        @Override
        public boolean onHulkAdError(NameValue value) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.REWARD;
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public void setContentAd(String ad) {
        }
    }

    /** A network's interstitial source (not a video). */
    public static final class PictureInterstitial extends AdBase<String> {
        public PictureInterstitial(AdLoadConfig config, AdStateListener listener) {
            super(RuntimeEnvironment.getApplication(), config, listener);
        }

        @Override
        public boolean isVideoType() {
            return false;
        }

        @Override
        public void onHulkAdLoad() {
            succeed("picture");
        }

        @Override
        public BaseAdSource<String> onHulkAdSucceed(String ad) {
            return this;
        }

        @Override
        public boolean isAdLoaded() {
            return true;
        }

        @Override
        public void show() {
        }

        @Override
        public boolean onHulkAdError(NameValue value) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL;
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public void setContentAd(String ad) {
        }
    }

    /** What the app hears of a shown ad. */
    public static final class AppListener implements ad.callback.AdStateListener, AdEventListener {
        public final List<String> heard = new ArrayList<>();

        @Override
        public void onAdShown() {
            heard.add("shown");
        }

        @Override
        public void onAdInfo(AdTypeInfo info) {
            heard.add("reward");
        }

        @Override
        public void onAdDismissed() {
            heard.add("closed");
        }

        @Override
        public void onAdError() {
            heard.add("error");
        }

        @Override
        public void onAdClicked() {
            heard.add("clicked");
        }
    }

    private static AdLoadConfig config(String placementJson) {
        AdLoadConfig config = new AdLoadConfig();
        config.jsonParameter = placementJson;
        config.adUnitId = "unit_reward";
        config.timeoutMs = 1000;
        return config;
    }

    @After
    public void clearCache() {
        BannerCache.instance = null;
    }

    @Test
    public void aRewardVideoLoadsAndItsShowRewardAndCloseReachTheApp() {
        Loaded loads = new Loaded();
        VideoSource source = new VideoSource(config("{\"AA5mJQQF\":\"p1\"}"), loads, "video");
        source.load();
        assertNull(loads.error);
        assertSame(source, loads.source);
        assertEquals("p1", source.getPlacementId());
        assertTrue(source.isValidAd());

        CompositeAd ad = new CompositeAd();
        ad.setSecondaryAd(source);
        AppListener app = new AppListener();
        ad.setAdListener(app);
        ad.show(null);
        source.notifyAdDisplayed();
        source.notifyAdDisplayed();
        source.notifyAdClicked();
        source.notifyAdClicked();
        source.notifyRewarded(new AdTypeInfo());
        source.notifyAdDismissed();
        assertEquals(List.of("shown", "clicked", "reward", "closed"), app.heard);
        assertEquals(2, source.mBaseAdParameter.impressionCount);
        assertEquals(1, source.mBaseAdParameter.clickCount);
        assertTrue(source.isRewarded());
    }

    @Test
    public void aLoadWithoutPlacementFailsAndALateFillIsCached() {
        Loaded empty = new Loaded();
        new VideoSource(config("{}"), empty, "video").load();
        assertNull(empty.source);
        assertEquals(AdErrorCode.PLACEMENT_EMPTY.errorCode, empty.error.name);

        Loaded silent = new Loaded();
        AdLoadConfig config = config("{\"AA5mJQQF\":\"p1\"}");
        config.isCacheEnabled = true;
        VideoSource late = new VideoSource(config, silent, null);
        late.load();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(AdErrorCode.TIMEOUT.errorCode, silent.error.name);

        late.succeed("video");
        assertNull(silent.source);
        assertFalse(BannerCache.getInstance().hasNoValidAd("unit_reward"));
    }

    @Test
    public void anInterstitialIsHeardThroughItsDismissListenerAndExpires() {
        Loaded loads = new Loaded();
        AdLoadConfig config = config("{\"AA5mJQQF\":\"p2\"}");
        config.expireTime = 30_000L;
        PictureInterstitial source = new PictureInterstitial(config, loads);
        source.load();
        assertSame(source, loads.source);

        CompositeAd ad = new CompositeAd();
        ad.setPrimaryAd(source);
        AppListener app = new AppListener();
        ad.setEventListener(app);
        source.notifyAdDisplayed();
        source.notifyAdClicked();
        source.notifyAdDismissed();
        assertEquals(List.of("shown", "clicked", "closed"), app.heard);

        source.mTimestamp = System.currentTimeMillis() - 60_000L;
        assertFalse(ad.isValidAd());
    }
}
