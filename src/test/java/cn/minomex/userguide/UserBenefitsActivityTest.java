package cn.minomex.userguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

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

import adnetwork.PlaceholderAdNetwork;
import app.camera.util.TimeThrottle;
import selvorix.AdPreloader;
import selvorix.AdSdk;
import selvorix.AppBootstrap;
import sugar.LoadingProgressView;

/** The VIP lottery page: its reward video leads to the lucky draw, its close asks before leaving. */
@RunWith(RobolectricTestRunner.class)
public class UserBenefitsActivityTest {

    @Before
    public void setUp() {
        TimeThrottle.lastThrottledTime = 0L;
        AdPreloader.release("LOTTERY_Reward");
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("launch_state", 0).edit()
                .putBoolean("intro_shown", true).putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
        new AppBootstrap().init(app);
        AdSdk.INSTANCE.init(app, Collections.singletonList(0));
    }

    @After
    public void tearDown() {
        AdPreloader.release("LOTTERY_Reward");
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
    }

    private static UserBenefitsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserBenefitsActivity.class).putExtra("isfromhome", true);
        return Robolectric.buildActivity(UserBenefitsActivity.class, intent).setup().get();
    }

    private static void await(UserBenefitsActivity page) throws InterruptedException {
        for (int i = 0; i < 250 && shadowOf(page).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void aRewardVideoWatchedToItsEndOpensTheLuckyDraw() throws Exception {
        UserBenefitsActivity page = open();
        page.findViewById(com.filter.camera.lite.R.id.ivBg).performClick();
        LoadingProgressView progress = page.findViewById(com.filter.camera.lite.R.id.circle_progress_bar);
        assertTrue(progress.isLoading());

        ShadowLooper.idleMainLooper(PlaceholderAdNetwork.DISPLAY_MILLIS, TimeUnit.MILLISECONDS);
        await(page);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LuckyDrawActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(progress.isLoading());
        assertTrue(page.isFinishing());
        assertFalse(Robolectric.buildActivity(LuckyDrawActivity.class, next).setup().get().isFinishing());
    }

    @Test
    public void noVideoToShowKeepsThePageAndBackOnlyStopsALoad() throws Exception {
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.NO_FILL;
        UserBenefitsActivity page = open();
        LoadingProgressView progress = page.findViewById(com.filter.camera.lite.R.id.circle_progress_bar);
        page.findViewById(com.filter.camera.lite.R.id.ivBg).performClick();
        for (int i = 0; i < 100 && progress.isLoading(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertFalse(progress.isLoading());
        assertNull(shadowOf(page).getNextStartedActivity());

        page.onBackPressed();
        assertFalse(page.isFinishing());
    }

    @Test
    public void closingAsksFirstAndLeaveEndsThePage() {
        UserBenefitsActivity page = open();
        page.findViewById(com.filter.camera.lite.R.id.ivClose).performClick();
        page.getSupportFragmentManager().executePendingTransactions();
        DialogFragment ask = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("GiveUpUserBenefitsDialog");
        assertNotNull(ask);

        ask.getView().findViewById(com.filter.camera.lite.R.id.tvThinkAgain).performClick();
        page.getSupportFragmentManager().executePendingTransactions();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("GiveUpUserBenefitsDialog"));
        assertFalse(page.isFinishing());

        page.findViewById(com.filter.camera.lite.R.id.ivClose).performClick();
        page.getSupportFragmentManager().executePendingTransactions();
        ask = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("GiveUpUserBenefitsDialog");
        ask.getView().findViewById(com.filter.camera.lite.R.id.tvYes).performClick();
        assertTrue(page.isFinishing());
    }
}
