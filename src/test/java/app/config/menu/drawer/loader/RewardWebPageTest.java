package app.config.menu.drawer.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import adnetwork.PlaceholderAdNetwork;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardWebPageTest {

    @After
    public void forgetTheApp() {
        app.cache.DefaultAppInfo.getInstance().setContext(null);
        AdHelperKt.lastClickTime = 0L;
    }

    private static AdHelperKt open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        selvorix.AdSdk.INSTANCE.init(host, Collections.singletonList(0));
        AdHelperKt page = new AdHelperKt();
        page.showRewardContainer = true;
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static View rewardBox(AdHelperKt page) {
        return page.requireView().findViewById(com.filter.camera.lite.R.id.clRewardContainer);
    }

    /** The reward box's video entry: a video watched to its end grants the reward and takes the box off. */
    @Test
    public void aWatchedVideoGrantsTheRewardAndClosesTheBox() {
        AdHelperKt page = open();
        assertEquals(View.VISIBLE, rewardBox(page).getVisibility());

        page.requireView().findViewById(com.filter.camera.lite.R.id.ll_watch_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the video
        assertFalse(page.isRewardGranted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS));

        assertTrue(page.isRewardGranted);
        assertEquals(View.GONE, rewardBox(page).getVisibility());
    }

    /** The VIP entry takes the box off without a reward. */
    @Test
    public void theVipEntryClosesTheBoxWithoutAReward() {
        AdHelperKt page = open();
        page.requireView().findViewById(com.filter.camera.lite.R.id.ll_vip_unlock).performClick();
        assertEquals(View.GONE, rewardBox(page).getVisibility());
        assertFalse(page.isRewardGranted);
    }
}
