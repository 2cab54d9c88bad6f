package cn.selvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bramerel.edit.free.CameraApp;

import org.junit.Test;

import adnetwork.PlaceholderAdNetwork;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;


import selvorix.AdManager;
import selvorix.MainViewPager;

/** The program's start: CameraApp, the splash with its consent and option pages, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    static SplashHulkActivity launchSplash() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CameraApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashHulkActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashHulkActivity> controller = Robolectric.buildActivity(SplashHulkActivity.class, launch).setup();
        SplashHulkActivity splash = controller.get();
        if (splash.findViewById(R.id.a75).getVisibility() == View.VISIBLE) {
            return splash;
        }
        // on the first launch the intro animation plays while the consent state is polled, and
        // the dialog comes up once 5 s of wall-clock time have passed
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Thread.sleep(5100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return splash;
    }

    @Test
    public void consentLeadsFromSplashToMainScreenWithItsTabs() throws InterruptedException {
        SplashHulkActivity splash = launchSplash();
        View consent = splash.findViewById(R.id.a75);
        assertEquals(View.VISIBLE, consent.getVisibility());

        splash.findViewById(R.id.b3x).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, consent.getVisibility());
        // first launch: the option page, then its start button
        assertEquals(View.VISIBLE, splash.findViewById(R.id.akn).getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        splash.findViewById(R.id.b4m).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        MainViewPager pager = main.findViewById(com.filter.camera.lite.R.id.main_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        StringBuilder shown = new StringBuilder("Main screen: ").append(main.getClass().getSimpleName()).append(", tabs:");
        for (int id : new int[]{com.filter.camera.lite.R.id.tv_tab_1, com.filter.camera.lite.R.id.tv_tab_2,
                com.filter.camera.lite.R.id.tv_shutter_title, com.filter.camera.lite.R.id.tv_tab_3, com.filter.camera.lite.R.id.tv_tab_4}) {
            TextView tab = main.findViewById(id);
            if (((View) tab.getParent()).getVisibility() == View.VISIBLE) {
                shown.append(" [").append(tab.getText()).append(']');
            }
        }
        System.out.println(shown);
        assertEquals("Home", ((TextView) main.findViewById(com.filter.camera.lite.R.id.tv_tab_1)).getText().toString());
        // its startup checks run after FIRST_START_DELAY: photo access is asked for first
        ShadowLooper.idleMainLooper(CameraApp.FIRST_START_DELAY + 1000, TimeUnit.MILLISECONDS);
        assertNotNull(shadowOf(main).getLastRequestedPermission());
        // the tab bar: "mine" is the third page when the discover tab is there (clicks closer than
        // half a second of wall-clock time to the last one are dropped)
        Thread.sleep(600);
        main.findViewById(com.filter.camera.lite.R.id.ll_tab_4).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void refusingConsentTwiceClosesTheSplashWithoutTheMainScreen() throws InterruptedException {
        // a later launch of a user who never answered: no intro, the dialog at once
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", 0).edit().putBoolean("intro_shown", true).commit();
        SplashHulkActivity splash = launchSplash();
        splash.findViewById(R.id.b4n).performClick();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.a76).getVisibility());
        splash.findViewById(R.id.b4_).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withSplashAdsSwitchedOffConsentRequestsNoSplashAd() throws Exception {
        Field adConfig = AdManager.class.getDeclaredField("instance");
        adConfig.setAccessible(true);
        adConfig.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("ad_config", 0).edit().putBoolean("splash_enabled", false).commit();
        app.getSharedPreferences("launch_state", 0).edit().putBoolean("intro_shown", true).commit();
        try {
            SplashHulkActivity splash = launchSplash();
            splash.findViewById(R.id.b3x).performClick();
            ShadowLooper.idleMainLooper();
            assertNull(splash.primaryAdSession);
            assertEquals(View.VISIBLE, splash.findViewById(R.id.akn).getVisibility());
        } finally {
            adConfig.set(null, null);
        }
    }

    @Test
    public void onALaterLaunchTheSplashAdShowsInItsFrameThenTheMainScreenFollows() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", 0).edit()
                .putBoolean("intro_shown", true).putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
        SplashHulkActivity splash = Robolectric.buildActivity(SplashHulkActivity.class).setup().get();
        Thread.sleep(300); // the ad networks start on a background thread
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNotNull(splash.pendingPrimaryAd);
        // the splash video is up: the loaded ad waits behind its skip button
        assertEquals(View.VISIBLE, splash.skipButton.getVisibility());
        splash.skipButton.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ViewGroup frame = splash.findViewById(R.id.aq7);
        assertEquals(1, frame.getChildCount());
        assertTrue(splash.adShown);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // the placeholder ad's display time ends, and the main screen follows
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withNoAdToShowTheSplashGoesOnAsSoonAsTheVideoIsSkipped() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", 0).edit()
                .putBoolean("intro_shown", true).putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.NO_FILL;
        try {
            SplashHulkActivity splash = Robolectric.buildActivity(SplashHulkActivity.class).setup().get();
            Thread.sleep(300);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertNull(splash.pendingPrimaryAd);
            splash.skipButton.performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertEquals(0, ((ViewGroup) splash.findViewById(R.id.aq7)).getChildCount());
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        }
    }
}
