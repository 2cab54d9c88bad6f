package app.ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.deeplink2.DeepLinkNavigator;
import app.link.route.deeplink.activity.DeepLinkRouter;
import attribution.AttributionService;
import cn.minomex.MainActivity;
import cn.minomex.SplashActivity;
import selvorix.LaunchState;
import sugar.MainTabActivity;
import sugar.RouterActivity;

/** The home link before the attribution is known: the second home's splash finds it, saves it, and the home opens by it. */
@RunWith(RobolectricTestRunner.class)
public class SplashAttributionTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LaunchState.INSTANCE.markPrivacyAgreed(app);
        DeepLinkNavigator.Companion.init(DeepLinkRouter.INSTANCE.createHandler());
    }

    @After
    public void tearDown() {
        DeepLinkNavigator.setNavObject(null);
        AttributionService.answer = AttributionService.Answer.NATURAL;
    }

    /** The home link through the route table; the second home hands over to its splash, which runs until it is done. */
    private Intent splashThenHome() {
        selvorix.DeepLinkRouter.open("xapplink://cn.selvorix/home", app, "home");
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        assertTrue(home.isFinishing());
        Intent splashIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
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
