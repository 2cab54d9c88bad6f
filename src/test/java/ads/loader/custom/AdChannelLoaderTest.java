package ads.loader.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.ssp.MeiShuSplashNative;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import ad.core.base.FullScreenSourceTest;
import ad.core.cache.AdLifecycleCallback;
import ad.core.cache.CompositeAd;
import ad.view.guard.AdLoadConfig;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import app.ads.tracking.type.AdStyle;
import app.model.MediaItem2;

/**
 * The mediation's load side: a request names its adapter by class; the adapter loads into the
 * source core of the request's style and the ad comes back in a CompositeAd, or the request fails.
 */
@RunWith(RobolectricTestRunner.class)
public class AdChannelLoaderTest {

    /** A network adapter that its SDK supports: loads a reward video or an interstitial. */
    public static final class SupportedNetwork extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {
        @Override
        public void loadAd(Context context, AdLoadConfig params, AdStateListener listener) {
            BaseAdSource<String> source = params.adStyle == AdStyle.INTERSTITIAL
                    ? new FullScreenSourceTest.PictureInterstitial(params, listener)
                    : new FullScreenSourceTest.VideoSource(params, listener, "video");
            source.load();
        }

        @Override
        public boolean isSupport() {
            return true;
        }

        @Override
        public String getSourceParseTag() {
            return "net_parse";
        }

        @Override
        public String getSourceTag() {
            return "net";
        }

        @Override
        public void destroy() {
        }
    }

    /** What the mediation's load side hands back: the loaded ad, or why not. */
    public static final class Listener implements AdLifecycleCallback {
        public CompositeAd loaded;
        public NameValue error;
        public boolean started;

        @Override
        public void onAdStateChanged(CompositeAd base, boolean isClose) {
            loaded = base;
        }

        @Override
        public void onAdStarted(MediaItem2 config) {
            started = true;
        }

        @Override
        public void onAdEvent(NameValue error, MediaItem2 config, boolean isCacheAd) {
            this.error = error;
        }
    }

    private static Listener load(String adapter, AdStyle style) {
        AdLoadConfig params = new AdLoadConfig();
        params.adUnitId = adapter;
        params.adStyle = style;
        params.jsonParameter = "{\"AA5mJQQF\":\"p1\"}";
        Listener listener = new Listener();
        AdChannelLoader.loadAd(RuntimeEnvironment.getApplication(), params, listener);
        return listener;
    }

    @Test
    public void aRequestLoadsThroughItsAdapterIntoTheCoreOfItsStyle() {
        Listener reward = load(SupportedNetwork.class.getName(), AdStyle.REWARD);
        assertEquals(true, reward.started);
        assertNull(reward.error);
        BaseAdSource<?> video = reward.loaded.baseAdSource;
        assertEquals("net", video.sourceTag);
        assertEquals("net_parse", video.sourceTypeTag);
        assertEquals(1, video.mBaseAdParameter.requestCount);

        Listener interstitial = load(SupportedNetwork.class.getName(), AdStyle.INTERSTITIAL);
        assertSame(FullScreenSourceTest.PictureInterstitial.class, interstitial.loaded.adBase.getClass());
        assertEquals("p1", interstitial.loaded.getPlacementId());
    }

    @Test
    public void anAdapterThatIsUnknownOrUnsupportedFailsTheRequest() {
        Listener unknown = load("no.such.Network", AdStyle.NATIVE);
        assertNull(unknown.loaded);
        assertEquals(AdErrorCode.NOT_SUPPORT.errorCode, unknown.error.name);

        // MeiShu's isSupport asks for a class under a hidden name, which reads as none
        Listener meishu = load(MeiShuSplashNative.class.getName(), AdStyle.NATIVE);
        assertNull(meishu.loaded);
        assertEquals(AdErrorCode.NOT_SUPPORT.errorCode, meishu.error.name);
    }
}
