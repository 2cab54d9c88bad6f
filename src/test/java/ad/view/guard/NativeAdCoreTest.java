package ad.view.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.callback.AdCloseListener;
import ads.fullscreen.AdConfig;
import ads.fullscreen.AdSdk;
import ads.fullscreen.NativeAdView;
import ads.mediation.core.base.common.AdErrorCode;
import ads.mediation.core.params.AdStyle;
import app.ads.splash.NameValue;
import app.model.MediaItem2;
import sugar.AdCardView;

/**
 * The native ad core as a network's source drives it: a load hands its ad on (or fails with why),
 * the ad shows in the native card (AdCardView) through NativeAdView, its close hides the card, and
 * an ad past its time is not shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdCoreTest {

    /** A network's native source: answers a load with a headline, or never. */
    static final class HeadlineSource extends BaseNativeAdLoader<String> {
        final String headline;

        HeadlineSource(Context context, AdLoadConfig config, AdManager listener, String headline) {
            super(context, config, listener);
            this.headline = headline;
        }

        @Override
        public void onHulkAdLoad() {
            if (headline != null) succeed(headline);
        }

        @Override
        public AbstractNativeAd<String> onHulkAdSucceed(String ad) {
            return new HeadlineAd(mContext, this, ad);
        }

        @Override
        public boolean onHulkAdError(NameValue value) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }

        @Override
        public void onHulkAdDestroy() {
        }
    }

    static final class HeadlineAd extends AbstractNativeAd<String> {
        AdViewHolder preparedIn;

        HeadlineAd(Context context, BaseNativeAdLoader<String> loader, String headline) {
            super(context, loader, headline);
        }

        @Override
        public void setContentNative(@Nullable String ad) {
            new Builder(this, mBaseAdParameter).withTitle(ad).withText("Fresh every day").withNative(true).build();
        }

        @Override
        public void onPrepare(AdViewHolder holder, @Nullable List<View> clickViews) {
            preparedIn = holder;
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void showDislikeDialog() {
        }
    }

    /** What a native ad load reported to the app's listener (the ad network tests use it too). */
    public static final class Listener implements AdManager {
        public AbstractNativeAd<?> loaded;
        public NameValue error;

        @Override
        public void onAdLoaded(AbstractNativeAd<?> ad, boolean fromCache) {
            loaded = ad;
        }

        @Override
        public void onAdFailed(NameValue error, AbstractNativeAd<?> ad) {
            this.error = error;
        }

        @Override
        public void onAdEvent(NameValue event, MediaItem2 mediaItem2, boolean fromLocalCache) {
        }
    }

    private static AdLoadConfig config(String placementJson) {
        AdLoadConfig config = new AdLoadConfig();
        config.jsonParameter = placementJson;
        config.adUnitId = "unit_feed";
        config.timeoutMs = 1000;
        return config;
    }

    private static HeadlineAd load(Context context, AdLoadConfig config, String headline) {
        Listener listener = new Listener();
        new HeadlineSource(context, config, listener, headline).load();
        assertNull(listener.error);
        assertEquals("p1", listener.loaded.getPlacementId());
        return (HeadlineAd) listener.loaded;
    }

    // native ads are laid out once the ad SDK has started, as the app's start does after consent
    @Before
    public void startSdk() {
        AdSdk.init(RuntimeEnvironment.getApplication(), new AdConfig.Builder().build());
    }

    @After
    public void resetSdk() {
        AdSdk.initialized = false;
    }

    @Test
    public void aLoadedAdShowsInTheNativeCardAndItsCloseHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeadlineAd ad = load(activity, config("{\"\":\"p1\"}"), "Summer sale");
        final int[] closed = new int[1];
        NativeAdView view = new NativeAdView(activity, ad);
        view.setCloseListener(new AdCloseListener() {
            @Override
            public void onAdDismissed() {
                closed[0]++;
            }

            @Override
            public void onAdError() {
            }

            @Override
            public void onAdClicked() {
            }
        });

        AdCardView card = new AdCardView(activity, null);
        card.bind(view, 3);
        assertEquals("Summer sale", ((TextView) card.findViewById(cn.selvorix.R.id.card_title)).getText().toString());
        assertEquals("Fresh every day", ((TextView) card.findViewById(cn.selvorix.R.id.card_content)).getText().toString());
        assertEquals("Learn more", ((TextView) card.findViewById(cn.selvorix.R.id.card_footer_btn)).getText().toString());
        assertEquals(View.GONE, card.findViewById(cn.selvorix.R.id.constraintLayout_placeholder).getVisibility());
        assertSame(card.findViewById(cn.selvorix.R.id.pop_ad_root), ad.preparedIn.container);

        card.findViewById(cn.selvorix.R.id.ad_choice_container).performClick();
        assertEquals(View.GONE, card.findViewById(cn.selvorix.R.id.pop_ad_root).getVisibility());
        assertEquals(1, closed[0]);
    }

    @Test
    public void aLoadWithoutPlacementFailsAndASilentSourceTimesOut() {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        Listener empty = new Listener();
        new HeadlineSource(context, config("{}"), empty, "never").load();
        assertNull(empty.loaded);
        assertEquals(AdErrorCode.PLACEMENT_EMPTY.errorCode, empty.error.name);

        Listener silent = new Listener();
        new HeadlineSource(context, config("{\"\":\"p1\"}"), silent, null).load();
        assertNull(silent.error);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(silent.loaded);
        assertEquals(AdErrorCode.TIMEOUT.errorCode, silent.error.name);
    }

    @Test
    public void aSourceAnsweringAnEmptyListFailsAsNoFill() {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        Listener listener = new Listener();
        HeadlineSource source = new HeadlineSource(context, config("{\"\":\"p1\"}"), listener, null);
        source.load();
        source.succeedList(java.util.Collections.emptyList());
        assertNull(listener.loaded);
        assertEquals(AdErrorCode.NO_FILL.errorCode, listener.error.name);
    }

    @Test
    public void anAdPastItsTimeIsExpiredAndNotShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLoadConfig config = config("{\"\":\"p1\"}");
        config.timestamp = System.currentTimeMillis() - 60_000L;
        config.expireTime = 30_000L;
        HeadlineAd ad = load(activity, config, "Old news");
        NativeAdView view = new NativeAdView(activity, ad);
        assertTrue(view.isExpired());

        AdCardView card = new AdCardView(activity, null);
        card.bind(view, 0);
        assertNull(ad.preparedIn);
        assertFalse(view.isAdDestroyed());
    }

    @Test
    public void anAdIsNotLaidOutBeforeTheSdkHasStarted() {
        AdSdk.initialized = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeadlineAd ad = load(activity, config("{\"\":\"p1\"}"), "Too early");
        new AdCardView(activity, null).bind(new NativeAdView(activity, ad), 0);
        assertNull(ad.preparedIn);
    }
}
