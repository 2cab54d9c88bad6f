package ads.interstitial.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bramerel.edit.free.CameraApp;

import app.nativead.ui.AdConfigManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import ads.fullscreen.AdLoadResult;
import cn.selvorix.MainActivity;
import selvorix.AdPreloader;
import selvorix.AdSdk;
import selvorix.AdSlotIds;

/** The rules the main screen's exit interstitial passes through InterstitialAdHelper. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdHelperTest {

    @Before
    public void forgetTheStartsAdSource() {
        AdConfigManager.getInstance().setAdSource(null); // an earlier test's start (AppBootstrap) leaves the ad config's source
    }

    @After
    public void reset() {
        StringDecoder.getInstance().values.remove("PICK_U_NAD_72_ENABLE");
        AdPreloader.release(AdSlotIds.of(72));
    }

    private MainActivity startMain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", 0).edit()
                .putBoolean("intro_shown", true).putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
        AdSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), Collections.singletonList(0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(CameraApp.FIRST_START_DELAY + 1000, TimeUnit.MILLISECONDS);
        return main;
    }

    @Test
    public void exitAdSwitchedOffInTheCloudIsNeitherRequestedNorShown() {
        StringDecoder.getInstance().values.put("PICK_U_NAD_72_ENABLE", "0");
        MainActivity main = startMain();
        assertNull(AdPreloader.get(AdSlotIds.of(72)));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitAdLoadedOverAnHourAgoHasExpiredAndBackLeavesAtOnce() {
        MainActivity main = startMain();
        AdLoadResult result = InterstitialAdHelper.INSTANCE.getExitAd(main);
        assertTrue(InterstitialAdHelper.INSTANCE.isAvailable(result));

        ShadowLooper.idleMainLooper(AdLoadResult.EXPIRY_MILLIS, TimeUnit.MILLISECONDS);
        assertFalse(InterstitialAdHelper.INSTANCE.isAvailable(result));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
