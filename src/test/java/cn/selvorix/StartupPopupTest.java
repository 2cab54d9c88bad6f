package cn.selvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bramerel.edit.free.CameraApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.camera.util.GamelyPlayConfig;
import app.camera.util.PageType;
import app.camera.util.TimeThrottle;
import app.deeplink2.DeepLinkNavigator;
import app.dialog.recommend.RecommendGuideDialog;
import app.link.route.deeplink.activity.DeepLinkRouter;
import app.sync.FileUtils;
import selvorix.NetworkGate;
import selvorix.PopupGate;
import selvorix.PopupType;

/**
 * The main screen's first-page pop-up: the cloud file gamely_play.json turns it on for the home
 * page, the start posts it, RecommendGuideDialog shows the recommendations and opens the tapped one.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupPopupTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("launch_state", 0).edit().putBoolean("intro_shown", true)
                .putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
        app.getSharedPreferences("privacy_dialog", 0).edit().putBoolean("shown", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        TimeThrottle.lastThrottledTime = 0L; // an earlier test's click must not swallow this one
    }

    @After
    public void turnOff() throws Exception {
        config("{\"home_page\":{\"enable\":0,\"interval_date\":3,\"max_count\":3},"
                + "\"exit_cutout\":{\"enable\":0,\"interval_date\":3,\"max_count\":3},"
                + "\"exit_grow_old\":{\"enable\":0,\"interval_date\":3,\"max_count\":3},"
                + "\"exit_app\":{\"enable\":0},\"data\":[]}");
        FileUtils.getFile(app, "gamely_play.json").delete();
        GamelyPlayConfig.INSTANCE.setShowEnd(false); // a pop-up left up at the end of a test
        DeepLinkNavigator.setNavObject(null);
        Field shown = NetworkGate.class.getDeclaredField("shown"); // shown once a run
        shown.setAccessible(true);
        shown.setBoolean(null, false);
    }

    /** The cloud sync writes the file and tells its watchers. */
    private void config(String json) throws IOException {
        File file = FileUtils.getFile(app, "gamely_play.json");
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write(json);
        }
        GamelyPlayConfig.INSTANCE.onFileUpdated("gamely_play.json");
    }

    private void homePage(int enable, int interval, int max) throws IOException {
        config("{\"home_page\":{\"enable\":" + enable + ",\"interval_date\":" + interval + ",\"max_count\":" + max + "},"
                + "\"is_intercept_close_dialog\":0,\"data\":["
                + "{\"id\":\"collage\",\"deepLink\":\"xapplink://cn.selvorix/setting\",\"title\":\"Collage\",\"imgUrl\":\"\",\"percent\":\"90%\",\"buttonContent\":\"Open\"},"
                + "{\"id\":\"album\",\"deepLink\":\"xapplink://cn.selvorix/music_album\",\"title\":\"Album\",\"imgUrl\":\"\",\"percent\":\"80%\",\"buttonContent\":\"Go\"}]}");
    }

    @Test
    public void startShowsTheFirstPagePopUpAndItsButtonOpensTheRecommendation() throws IOException {
        homePage(1, 0, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(CameraApp.FIRST_START_DELAY + 600, TimeUnit.MILLISECONDS);

        Fragment f = main.getSupportFragmentManager().findFragmentByTag("RecommendGuideDialog");
        assertTrue(f instanceof RecommendGuideDialog);
        assertTrue(PopupGate.isShowing());
        TextView get = f.getView().findViewById(com.filter.camera.lite.R.id.tvGet);
        assertEquals("Open", get.getText().toString());
        assertEquals(main.getString(R.string.a_w, "90%"),
                ((TextView) f.getView().findViewById(com.filter.camera.lite.R.id.tvContent)).getText().toString());

        DeepLinkNavigator.Companion.init(DeepLinkRouter.INSTANCE.createHandler());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the click throttle
        get.performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        while (link != null && link.getData() == null) {
            link = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(link);
        assertEquals(sugar.RouterActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("xapplink://cn.selvorix/setting", link.getDataString());
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("RecommendGuideDialog"));
        assertFalse(PopupGate.isShowing());
    }

    @Test
    public void thePopUpKeepsItsCountIntervalAndSwitch() throws IOException {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        homePage(0, 0, 3);
        assertFalse("off for the home page", PopupGate.shouldShow(a, PopupType.TYPE_FIRST_PAGE));

        homePage(1, 0, 2);
        assertTrue(PopupGate.shouldShow(a, PopupType.TYPE_FIRST_PAGE));
        GamelyPlayConfig.INSTANCE.addShowCount(a, PageType.TYPE_FIRST_PAGE);
        assertTrue(PopupGate.shouldShow(a, PopupType.TYPE_FIRST_PAGE));
        GamelyPlayConfig.INSTANCE.addShowCount(a, PageType.TYPE_FIRST_PAGE);
        assertFalse("max_count shows reached", PopupGate.shouldShow(a, PopupType.TYPE_FIRST_PAGE));

        homePage(1, 3600, 5);
        assertTrue(PopupGate.shouldShow(a, PopupType.TYPE_FIRST_PAGE));
        GamelyPlayConfig.INSTANCE.saveLastShowDate(a, PageType.TYPE_FIRST_PAGE);
        assertFalse("within interval_date seconds of the last show", PopupGate.shouldShow(a, PopupType.TYPE_FIRST_PAGE));
    }

    @Test
    public void nothingLeftToRecommendShowsNoPopUp() throws IOException {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        homePage(1, 0, 9);
        GamelyPlayConfig.INSTANCE.getRecommendIdsSave(a, "collage");
        assertTrue(PopupGate.shouldShow(a, PopupType.TYPE_FIRST_PAGE));
        assertEquals("album", GamelyPlayConfig.INSTANCE.findRecommendItems(a).get(0).getId());
        GamelyPlayConfig.INSTANCE.getRecommendIdsSave(a, "album");
        assertFalse(PopupGate.shouldShow(a, PopupType.TYPE_FIRST_PAGE));
    }

    @Test
    public void thePrivacyOverlayComesFirstAndThePopUpFollowsOnResume() throws IOException {
        app.getSharedPreferences("privacy_dialog", 0).edit().clear().commit();
        homePage(1, 0, 3);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        MainActivity main = c.get();
        ShadowLooper.idleMainLooper(CameraApp.FIRST_START_DELAY + 600, TimeUnit.MILLISECONDS);
        View overlay = main.findViewById(com.filter.camera.lite.R.id.privacy_root_layout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("RecommendGuideDialog"));

        c.pause().resume(); // back from the phone-permission question
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, overlay.getVisibility());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("RecommendGuideDialog"));
    }

    @Test
    public void offlineStartWithoutPopUpShowsTheNetworkDialogOnce() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(CameraApp.FIRST_START_DELAY + 600, TimeUnit.MILLISECONDS);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(main.getString(R.string.network_unavailable), dialog.getMessage().toString());
        assertTrue(NetworkGate.isShown());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("RecommendGuideDialog"));
    }

    @Test
    public void comingBackWhileThePopUpIsUpDoesNotPostASecondOne() throws IOException {
        homePage(1, 0, 3);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        ShadowLooper.idleMainLooper(CameraApp.FIRST_START_DELAY + 600, TimeUnit.MILLISECONDS);
        c.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        int shown = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendGuideDialog) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }
}
