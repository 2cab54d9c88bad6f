package cn.selvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bramerel.edit.free.activity.CommonSplashAdActivity;
import com.bramerel.edit.free.template.RecommendPlayListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import adnetwork.PlaceholderAdNetwork;
import selvorix.AdPreloader;
import selvorix.AdSdk;
import selvorix.AdSlotIds;
import app.link.route.deeplink.activity.DeepLinkRouter;

/** The main screen's entries by tag (widgets, notifications): each opens its screen or its in-app link. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityEntriesTest {

    @After
    public void fill() {
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        AdPreloader.release(AdSlotIds.of(72)); // the main screen's exit ad
    }

    private MainActivity startMain(String tag) {
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", 0).edit()
                .putBoolean("intro_shown", true).putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
        AdSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), Collections.singletonList(0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_tag", tag);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void albumTagOpensThePickerLinkAfterTheAdSplash() {
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.NO_FILL;
        MainActivity main = startMain("album");
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonSplashAdActivity.class.getName(), splash.getComponent().getClassName());

        CommonSplashAdActivity ad = Robolectric.buildActivity(CommonSplashAdActivity.class, splash).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Intent link = shadowOf(ad).getNextStartedActivity();
        while (link != null && link.getData() == null) {
            link = shadowOf(ad).getNextStartedActivity(); // the screen's permission request comes first
        }
        assertEquals(sugar.RouterActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("xapplink://cn.selvorix/select_photo?EnableCameraIcon=true&EDIT_MODE=1", link.getDataString());
        assertEquals("wallpaper", link.getStringExtra("form_source"));
        assertEquals(sugar.MediaSelectActivity.class.getName(),
                DeepLinkRouter.INSTANCE.route(ad, link).getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void moreLockTagOpensThePlayList() {
        MainActivity main = startMain("more_lock");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommendPlayListActivity.class.getName(), next.getComponent().getClassName());
    }
}
