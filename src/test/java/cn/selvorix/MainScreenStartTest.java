package cn.selvorix;

import static analytics.service.AnalyticsUploadTest.startServer;
import static analytics.service.AnalyticsUploadTest.stopServer;
import static analytics.service.AnalyticsUploadTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bramerel.edit.free.CameraApp;
import com.bramerel.edit.free.vip.VipBuyActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import analytics.server.AnalyticsServer;
import app.ad.splash.UserAttribution;
import app.analytics3.AppUtils;
import app.cache.base.CloudSyncTestBase;
import app.usercenter.model.AdSwitch2Test;
import attribution.AttributionService;
import selvorix.AdPreloader;
import selvorix.AdSlotIds;
import sugar.RouterActivity;

/** From the launcher to the main screen: its events reach the report server, and a campaign newcomer gets the guide. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenStartTest extends CloudSyncTestBase {

    @After
    public void answerNatural() {
        AttributionService.answer = AttributionService.Answer.NATURAL;
    }

    /** A first install from the launcher: the consent, the option page's start, then the main screen. */
    private static MainActivity agreeToMainScreen() throws InterruptedException {
        SplashHulkActivity splash = StartChainTest.launchSplash();
        splash.findViewById(R.id.b3x).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        splash.findViewById(R.id.b4m).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return mainScreenAfter(splash);
    }

    /** A later launch's splash: its video skipped, its ad's time over, then the main screen. */
    private static MainActivity laterLaunchToMainScreen(SplashHulkActivity splash) throws InterruptedException {
        Thread.sleep(300); // the ad networks start on a background thread
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        if (splash.skipButton.getVisibility() == View.VISIBLE) splash.skipButton.performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return mainScreenAfter(splash);
    }

    private static MainActivity mainScreenAfter(SplashHulkActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The link the main screen opened, if any (its other starts aside). */
    private static Intent openedLink(MainActivity main) {
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getData() != null) return next;
        }
        return null;
    }

    @Test
    public void theTabClicksAndBackAfterTheConsentReachTheReportServerWithTheirFields() throws Exception {
        AnalyticsServer analytics = startServer();
        AdSwitch2Test.switchOnInTheCloud(); // else the exit ad is off, as ads are
        try {
            MainActivity main = laterLaunchToMainScreen(launch().get());
            // its startup checks (the exit ad's load among them) run after FIRST_START_DELAY; clicks closer than
            // half a second of wall-clock time to the last one are dropped
            ShadowLooper.idleMainLooper(CameraApp.FIRST_START_DELAY + 1000, TimeUnit.MILLISECONDS);
            Thread.sleep(600);
            main.findViewById(com.filter.camera.lite.R.id.ll_tab_4).performClick();
            Thread.sleep(600);
            main.findViewById(com.filter.camera.lite.R.id.ll_tab_1).performClick();
            // back brings up the exit ad
            main.onBackPressed();
            ShadowLooper.idleMainLooper();
            waitFor(() -> fields(analytics, "home_page").size() == 2 && fields(analytics, "operation_inter_ad").contains("ad_impression exit_app inter"));
            // a tab's name, the count of tabs and the tab's place
            assertEquals(List.of("wode_tab 5 5", "home_tab 5 1"), fields(analytics, "home_page"));
            assertTrue(fields(analytics, "operation_inter_ad").contains("ad_impression exit_app inter"));
        } finally {
            stopServer(analytics);
            AdPreloader.release(AdSlotIds.of(72));
        }
    }

    /** The fields of each event of that name that the report server has (a tab click's, or an ad event's). */
    private static List<String> fields(AnalyticsServer analytics, String name) {
        List<String> found = new ArrayList<>();
        for (JSONObject event : analytics.events()) {
            JSONObject fields = event.optJSONObject("params");
            if (!name.equals(event.optString("event"))) continue;
            found.add(fields.has("player_id") ? fields.optString("player_id") + " " + fields.optString("outsource") + " " + fields.optString("url")
                    : fields.optString("type") + " " + fields.optString("action") + " " + fields.optString("value"));
        }
        return found;
    }

    @Test
    public void aCampaignUsersFirstInstallGetsTheGuideOnTheMainScreenAndALaterLaunchNone() throws Exception {
        AttributionService.answer = AttributionService.Answer.CAMPAIGN;
        Intent link = openedLink(agreeToMainScreen());
        assertNotNull(link);
        assertEquals("new_guide", link.getStringExtra("form_source"));
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        VipBuyActivity page = Robolectric.buildActivity(VipBuyActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        assertTrue(page.guideFragment.isAdded());

        // the next run: the guide not finished, but it is no longer the install's first
        AppUtils.firstInstallContext = null;
        assertNull(openedLink(laterLaunchToMainScreen(Robolectric.buildActivity(SplashHulkActivity.class).setup().get())));
    }

    @Test
    public void aNaturalUsersFirstInstallGetsNoGuide() throws Exception {
        MainActivity main = agreeToMainScreen();
        assertEquals(UserAttribution.UserAttr.NATURAL, UserAttribution.INSTANCE.getAttribution(main));
        assertNull(openedLink(main));
    }
}
