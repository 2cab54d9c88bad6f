package app.ad.view;

import static org.junit.Assert.assertTrue;

import com.bramerel.edit.free.CameraApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import cn.selvorix.MainActivity;
import selvorix.AdPreloader;
import selvorix.AdSdk;
import selvorix.AdSlotIds;

/** A VIP (or the cloud ad switch) turns the ads off: the exit ad is not filled and back leaves at once. */
@RunWith(RobolectricTestRunner.class)
public class NativeViewCollectorTest {

    @After
    public void adsOn() {
        NativeViewCollector.setVipState(true);
        AdPreloader.release(AdSlotIds.of(72));
    }

    @Test
    public void adsTurnedOffLeaveTheExitAdUnfilled() {
        NativeViewCollector.setVipState(false);
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", 0).edit()
                .putBoolean("intro_shown", true).putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
        AdSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), Collections.singletonList(0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(CameraApp.FIRST_START_DELAY + 1000, TimeUnit.MILLISECONDS);

        assertTrue(AdPreloader.get(AdSlotIds.of(72)) == null || !AdPreloader.get(AdSlotIds.of(72)).isLoaded());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
