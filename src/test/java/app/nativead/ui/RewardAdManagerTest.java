package app.nativead.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adnetwork.PlaceholderAdNetwork;
import app.ads.splash.NameValue;
import app.camera.util.TimeThrottle;
import app.dialog2.RewardDialog;
import selvorix.AdPreloader;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardAdManagerTest {

    @After
    public void forgetTheApp() {
        app.cache.DefaultAppInfo.getInstance().setContext(null);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
    }

    @Before
    @After
    public void noAdAhead() {
        AdPreloader.release("PEOPLE_TAKE_PHOTO_Reward");
    }

    private FragmentActivity host() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        selvorix.AdSdk.INSTANCE.init(host, Collections.singletonList(0));
        return host;
    }

    /** Clicks "watch" on the reward dialog; the filled ad shows over the screen. */
    private RewardDialog watch(FragmentActivity host, int[] finished) {
        RewardDialog dialog = RewardDialog.companion.create();
        dialog.setOnFinish(() -> {
            finished[0]++;
            return Unit.INSTANCE;
        });
        dialog.show(host.getSupportFragmentManager(), "reward");
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle(); // the ad requested ahead comes in
        TimeThrottle.lastThrottledTime = 0L;
        dialog.getView().findViewById(com.filter.camera.lite.R.id.tvReWardWatchAD).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The ad shows in its own full-screen window, above the dialog. */
    private static ViewGroup shownAd() {
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        ViewGroup frame = window.findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void watchingTheVideoToItsEndGrantsTheReward() {
        FragmentActivity host = host();
        int[] finished = {0};
        RewardDialog dialog = watch(host, finished);
        assertEquals(0, finished[0]);
        ViewGroup ad = shownAd();
        assertNull(AdPreloader.get(dialog.placement)); // the ad shown is the one requested ahead

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS));
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, finished[0]);
        assertEquals(host.getString(cn.selvorix.R.string.ab1), ShadowToast.getTextOfLatestToast());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("reward"));
        assertNull(ad.getParent());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void skippingTheVideoGrantsNoReward() {
        FragmentActivity host = host();
        int[] finished = {0};
        watch(host, finished);
        shownAd().getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS));
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, finished[0]);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void showingWithNothingLoadedFailsWithoutReward() {
        FragmentActivity host = host();
        List<String> heard = new ArrayList<>();
        RewardAdManager manager = new RewardAdManager();
        manager.setListener(new RewardAdManager.RewardAdListener() {
            public void onAdLoaded() { heard.add("loaded"); }
            public void onAdFailed(NameValue error) { heard.add("failed " + error.name); }
            public void onAdFailed() { heard.add("nothing to show"); }
            public void onAdImpression() { heard.add("shown"); }
            public void onAdRewarded() { heard.add("reward"); }
            public void onAdClosed() { heard.add("closed"); }
        });
        manager.showAd(host);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.ERROR;
        manager.loadAd("scene", "PEOPLE_TAKE_PHOTO_Reward");
        shadowOf(Looper.getMainLooper()).idle();
        manager.showAd(host);
        assertEquals(List.of("nothing to show", "failed 3", "nothing to show"), heard);
    }
}
