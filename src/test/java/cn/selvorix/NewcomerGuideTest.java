package cn.selvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.splash.UserAttribution;
import com.bramerel.edit.free.vip.VipBuyActivity;
import app.link.route.deeplink.activity.DeepLinkRouter;

/** The newcomer guide: the main screen opens the VIP page's guide for an ad-attributed user's first launch. */
@RunWith(RobolectricTestRunner.class)
public class NewcomerGuideTest {

    private Intent firstStarted(MainActivity main) {
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            if (next.getData() != null) return next; // the link, to RouterActivity or as a view intent
        }
        return null;
    }

    @Test
    public void anAdAttributedFirstLaunchOpensTheVipGuide() {
        Application app = RuntimeEnvironment.getApplication();
        UserAttribution.INSTANCE.save(app, UserAttribution.UserAttr.UNNATURAL);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent link = firstStarted(main);
        assertNotNull(link);
        assertEquals("new_guide", link.getStringExtra("form_source"));
        assertEquals(VipBuyActivity.class.getName(), DeepLinkRouter.INSTANCE.route(app, link).getComponent().getClassName());
    }

    @Test
    public void aFinishedGuideOrALaterLaunchOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        UserAttribution.INSTANCE.save(app, UserAttribution.UserAttr.UNNATURAL);
        app.getSharedPreferences("new_guide_file_name", 0).edit().putBoolean("finish_all_guide_key", true).commit();
        assertNull(firstStarted(Robolectric.buildActivity(MainActivity.class).setup().get()));

        app.getSharedPreferences("new_guide_file_name", 0).edit().clear().commit();
        app.getSharedPreferences("SplashActivityLaunchManager", 0).edit().putBoolean("FirstLaunch", false).commit();
        assertNull(firstStarted(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }
}
