package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import adnetwork.PlaceholderAdNetwork;
import app.camera.util.TimeThrottle;
import kotlin.Unit;
import sugar.LoadingProgressView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardDialogTest {

    /** AppUtils keeps the first app's context; each test runs in a new app. */
    @After
    public void forgetTheApp() {
        app.cache.DefaultAppInfo.getInstance().setContext(null);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
    }

    @Test
    public void watchingWithNoVideoToShowLetsTheUserGoOn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        selvorix.AdSdk.INSTANCE.init(host, java.util.Collections.singletonList(0));
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.NO_FILL;
        int[] finished = {0};
        RewardDialog dialog = RewardDialog.companion.create();
        dialog.setOnFinish(() -> {
            finished[0]++;
            return Unit.INSTANCE;
        });
        dialog.show(host.getSupportFragmentManager(), "reward");
        host.getSupportFragmentManager().executePendingTransactions();
        TimeThrottle.lastThrottledTime = 0L;

        dialog.getView().findViewById(com.filter.camera.lite.R.id.tvReWardWatchAD).performClick();
        LoadingProgressView progress = dialog.getView().findViewById(com.filter.camera.lite.R.id.circle_progress_bar);
        assertTrue(progress.isLoading());
        assertFalse(dialog.canDismiss());

        ShadowLooper.idleMainLooper();
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, finished[0]);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("reward"));
    }

    @Test
    public void closeLeavesWithoutFinishing() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] finished = {0};
        RewardDialog dialog = RewardDialog.companion.create();
        dialog.setOnFinish(() -> {
            finished[0]++;
            return Unit.INSTANCE;
        });
        dialog.show(host.getSupportFragmentManager(), "reward");
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(dialog.canDismiss());
        dialog.getView().findViewById(com.filter.camera.lite.R.id.ivClose).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(0, finished[0]);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("reward"));
    }
}
