package app.ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import adnetwork.PlaceholderAdNetwork;
import app.activity.prompt.ActivityTracker;
import app.analytics3.AppUtils;
import app.config.cloud.AppConfig;
import app.deeplink2.DeepLinkNavigator;
import app.link.route.deeplink.activity.DeepLinkRouter;
import attribution.AttributionService;
import cn.minomex.MainActivity;
import cn.minomex.SplashActivity;
import selvorix.LaunchState;
import sugar.MainTabActivity;
import sugar.RouterActivity;
import app.usercenter.model.AdSwitch2Test;

/** The home link before the attribution is known: the second home's splash finds it, saves it, and the home opens by it. */
@RunWith(RobolectricTestRunner.class)
public class SplashAttributionTest {
    private Application app;
    private AppConfig.CloudApi before;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LaunchState.INSTANCE.markPrivacyAgreed(app);
        DeepLinkNavigator.Companion.init(DeepLinkRouter.INSTANCE.createHandler());
        before = AppConfig.cloudApi;
        // a first run of the app
        AppUtils.getContext().getSharedPreferences("SplashActivityLaunchManager", 0).edit().clear().commit();
        AppUtils.firstLaunchContext = null;
        // as at the program's start, the ad switch reads it before the second home's splash marks the launch done
        AppUtils.isFirstLaunch();
    }

    @After
    public void tearDown() {
        DeepLinkNavigator.setNavObject(null);
        AttributionService.answer = AttributionService.Answer.NATURAL;
        AppConfig.cloudApi = before;
    }

    /** The home link through the route table; the second home hands over to its splash. */
    private SplashActivity openSplash() {
        selvorix.DeepLinkRouter.open("xapplink://cn.selvorix/home", app, "home");
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        assertTrue(home.isFinishing());
        Intent splashIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
    }

    /** The splash runs until it is done and hands on to the home. */
    private Intent splashThenHome() {
        SplashActivity splash = openSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void aCampaignUsersSplashShowsItsAdAndTheHomeFollowsWhenTheAdEnds() throws Exception {
        AttributionService.answer = AttributionService.Answer.CAMPAIGN;
        AdSwitch2Test.switchOnInTheCloud();
        ActivityTracker.init(app);
        // the ads config file's splash positions
        AppConfig.cloudApi = new AppConfig.CloudApi() {
            @Override
            public void registerFileListener(AppUtils.CloudFileListener fileListener, String... fileNames) {
            }

            @Override
            public String getString(String fileName, String key, String defValue) {
                return key.startsWith("adPosId.") ? "splash-" + key.length() : defValue;
            }

            @Override
            public String getValue(String key, String defValue) {
                return defValue;
            }
        };
        SplashActivity splash = openSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup frame = splash.findViewById(cn.selvorix.R.id.aq6);
        assertEquals(1, frame.getChildCount());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCampaignUserIsSavedAsSuchAndTheHomeLinkThenGivesTheCampaignsTabs() {
        AttributionService.answer = AttributionService.Answer.CAMPAIGN;
        Intent next = splashThenHome();
        assertEquals(UserAttribution.UserAttr.UNNATURAL, UserAttribution.INSTANCE.getAttribution(app));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        ViewPager pager = home.findViewById(com.filter.camera.lite.R.id.main_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void withNoAnswerBeforeTheSplashEndsTheUserCountsAsNaturalAndGetsTheAboutPages() {
        AttributionService.answer = AttributionService.Answer.NONE;
        Intent next = splashThenHome();
        assertEquals(UserAttribution.UserAttr.NATURAL, UserAttribution.INSTANCE.getAttribution(app));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(MainTabActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
