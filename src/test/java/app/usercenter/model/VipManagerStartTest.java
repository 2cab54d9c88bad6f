package app.usercenter.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.analytics3.AppUtils;
import app.link.route.deeplink.CrossAppHelper;
import cn.selvorix.SplashHulkActivity;
import com.filter.camera.common.pref.CommonSharedPrefs;
import selvorix.AppBootstrap;

/** The VIP gate's context comes from the start: a later launch's splash hands it on, and the sync leaves the user unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipManagerStartTest {

    @Test
    public void theSplashHandsTheAppContextOnAndTheVipSyncRunsUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field initialized = AppBootstrap.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        CrossAppHelper.appContext = null;
        app.getSharedPreferences("launch_state", 0).edit()
                .putBoolean("intro_shown", true).putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();

        Robolectric.buildActivity(SplashHulkActivity.class).setup();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertSame(app, CrossAppHelper.getAppContext());
        CommonSharedPrefs.putInt("vip_status_sp", AppUtils.getContext(), "key_vip_status", 1);
        VipManager.INSTANCE.syncVipState(app);
        assertEquals(0, VipManager.INSTANCE.getVipStatus());
        assertFalse(VipManager.INSTANCE.isVip());
    }
}
