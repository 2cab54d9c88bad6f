package cn.selvorix;

import static app.usercenter.model.AdSwitch2Test.switchOnInTheCloud;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.bramerel.edit.free.CameraApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import adnetwork.PlaceholderAdNetwork;
import selvorix.AdPreloader;
import selvorix.AdSdk;
import selvorix.AdSlotIds;

/** The main screen's exit interstitial: preloaded after the start, shown on back. */
@RunWith(RobolectricTestRunner.class)
public class ExitInterstitialTest {

    @After
    public void fill() {
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        AdPreloader.release(AdSlotIds.of(72));
    }

    private MainActivity startMain() throws Exception {
        switchOnInTheCloud();
        // a later launch: the splash has had its consent and has started the ad networks
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", 0).edit()
                .putBoolean("intro_shown", true).putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
        AdSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), Collections.singletonList(0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the exit ad is requested with the main screen's startup checks
        ShadowLooper.idleMainLooper(CameraApp.FIRST_START_DELAY + 1000, TimeUnit.MILLISECONDS);
        return main;
    }

    @Test
    public void backWithALoadedExitAdShowsItAndFinishesWhenItCloses() throws Exception {
        MainActivity main = startMain();
        assertNotNull(AdPreloader.get(AdSlotIds.of(72)));
        assertTrue(AdPreloader.get(AdSlotIds.of(72)).isLoaded());

        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertFalse(AdPreloader.get(AdSlotIds.of(72)).isLoaded()); // shown
        Dialog window = ShadowDialog.getLatestDialog(); // full screen, over the main screen
        assertTrue(window.isShowing());
        ShadowLooper.idleMainLooper(PlaceholderAdNetwork.DISPLAY_MILLIS, TimeUnit.MILLISECONDS);
        assertFalse(window.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithNoExitAdFinishesAtOnce() throws Exception {
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.NO_FILL;
        MainActivity main = startMain();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
