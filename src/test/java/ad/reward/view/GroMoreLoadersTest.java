package ad.reward.view;

import static app.usercenter.model.AdSwitch2Test.switchOnInTheCloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adnetwork.PlaceholderAdNetwork;
import ads.loader.LoadCallback;
import app.activity.prompt.ActivityTracker;
import app.ad.activity.ActivityConfig;
import app.ad.activity.ActivityPresenter;
import selvorix.LaunchState;

/**
 * The GroMore-direct loaders on their base (AdLoader); the interstitial's load and show, the ad switch, a
 * failed fill and the pool of ads that came after their time-out are HomeInterstitialTest's, through the
 * newcomer guide. Here: the reward and splash loaders' ads show and tell their listener, and a load with no
 * activity in front fails.
 */
@RunWith(RobolectricTestRunner.class)
public class GroMoreLoadersTest {
    private final List<Object> answers = new ArrayList<>();
    private final LoadCallback<ActivityPresenter> callback = new LoadCallback<ActivityPresenter>() {
        @Override
        public void onSuccess(ActivityPresenter ad) {
            answers.add(ad);
        }

        @Override
        public void onFailure() {
            answers.add("failure");
        }
    };

    @Before
    public void setUp() throws Exception {
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        switchOnInTheCloud();
    }

    @After
    public void tearDown() {
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
    }

    private static ActivityConfig config(String unit, Long timeout) {
        return new ActivityConfig("newcomer_inter", unit, "inter", SystemClock.elapsedRealtime(), timeout);
    }

    private static Activity resumedActivity() {
        LaunchState.INSTANCE.markPrivacyAgreed(RuntimeEnvironment.getApplication());
        ActivityTracker.init(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aLoadWithNoActivityInFrontFails() {
        LaunchState.INSTANCE.markPrivacyAgreed(RuntimeEnvironment.getApplication());
        ActivityTracker.init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        assertNull(ActivityTracker.getActivity());
        new GroMoreInterstitialAd2().load(config("unit-2", null), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failure"), answers);
    }

    private static final class Heard implements app.ads.splash2.LoadCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onLoaded() {
        }

        @Override
        public void onAdClicked() {
            events.add("click");
        }

        @Override
        public void onAdImpression() {
            events.add("impression");
        }

        @Override
        public void onAdFailedToShow() {
            events.add("show failed");
        }

        @Override
        public void onAdDismissed() {
            events.add("dismissed");
        }
    }

    /** A load's answer kept in the list: the ad, or "failure". */
    private static LoadCallback<Object> keepIn(List<Object> loaded) {
        return new LoadCallback<Object>() {
            @Override
            public void onSuccess(Object ad) {
                loaded.add(ad);
            }

            @Override
            public void onFailure() {
                loaded.add("failure");
            }
        };
    }

    @Test
    public void theRewardAndSplashLoadersAdsShowAndTellTheirListener() {
        Activity activity = resumedActivity();
        List<Object> loaded = new ArrayList<>();
        LoadCallback<Object> keep = keepIn(loaded);
        new RewardVideoAdapter().load(new app.ads.activity.InterstitialPlacement("newcomer_reward", "unit-4", "reward",
                SystemClock.elapsedRealtime(), null), (LoadCallback) keep);
        new SplashAdLoader().load(new ad.mediation.config.AdManager("launch_splash", "unit-5", "splash",
                SystemClock.elapsedRealtime(), null, null), (LoadCallback) keep);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, loaded.size());

        Heard reward = new Heard();
        app.ads.activity.ActivityLoader rewardAd = (app.ads.activity.ActivityLoader) loaded.get(0);
        rewardAd.setAdListener(reward);
        app.ads.activity.ActivityLoader.showAd$default(rewardAd, null, 1, null);
        Heard splash = new Heard();
        app.ads.splash2.SplashLoader<?> splashAd = (app.ads.splash2.SplashLoader<?>) loaded.get(1);
        ((app.ads.splash2.SplashLoader) splashAd).setAdListener(splash);
        splashAd.showAd(new android.widget.FrameLayout(activity));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS + 100));

        assertEquals(List.of("impression", "dismissed"), reward.events);
        assertEquals("impression", splash.events.get(0));
        assertTrue(!rewardAd.isReady());
    }

    @Test
    public void theNativeLoadersSelfRenderedAdIsDrawnByTheRendererAndTellsItsListener() {
        Activity activity = resumedActivity();
        List<Object> loaded = new ArrayList<>();
        LoadCallback<Object> keep = keepIn(loaded);
        // a self-rendered slot (DefaultHeightAdSize: style 2), the app draws the ad in its container
        new NativeAdLoader().load(new ad.mediation.config.AdEventCallback(new ad.mediation.config.DefaultHeightAdSize(1, 600, 0),
                "newcomer_native", "unit-6", "native", SystemClock.elapsedRealtime(), null), (LoadCallback) keep);
        shadowOf(Looper.getMainLooper()).idle();
        app.ad.container.ContainerPresenter<?> ad = (app.ad.container.ContainerPresenter<?>) loaded.get(0);
        Heard heard = new Heard();
        ((app.ad.container.ContainerPresenter) ad).setAdListener(heard);
        android.widget.FrameLayout container = new android.widget.FrameLayout(activity);
        ad.show(container);
        assertEquals(0, heard.events.size());
        activity.setContentView(container); // the ad is shown once its view is in the window
        shadowOf(Looper.getMainLooper()).idle();

        // the placeholder is a large picture: the renderer's large picture layout with its title, the button a click
        android.widget.TextView title = container.findViewById(cn.selvorix.R.id.tv_listitem_ad_title);
        assertEquals("Ad", title.getText().toString());
        container.findViewById(cn.selvorix.R.id.btn_listitem_creative).performClick();
        assertEquals(List.of("impression", "click"), heard.events);
    }
}
