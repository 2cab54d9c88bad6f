package app.config.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import adnetwork.PlaceholderAdNetwork;
import kotlin.Unit;
import sugar.LoadingFrameLayout;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorPageFragmentTest {

    @After
    public void forgetTheApp() {
        app.cache.DefaultAppInfo.getInstance().setContext(null);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
    }

    private ErrorPageFragment open(int[] retried) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        selvorix.AdSdk.INSTANCE.init(host, Collections.singletonList(0));
        ErrorPageFragment page = new ErrorPageFragment();
        page.setRetryAction(() -> {
            retried[0]++;
            return Unit.INSTANCE;
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static LoadingFrameLayout progress(ErrorPageFragment page) {
        return page.requireView().findViewById(cn.selvorix.R.id.circle_progress_bar);
    }

    /** The page's unlock: a video watched to its end retries the page and says it is unlocked. */
    @Test
    public void aWatchedVideoRetriesThePageAndUnlocksIt() {
        int[] retried = {0};
        ErrorPageFragment page = open(retried);
        assertFalse(progress(page).isShowing());

        page.startLoad();
        assertTrue(progress(page).isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // the video
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS));

        assertEquals(1, retried[0]);
        assertEquals(page.getString(cn.selvorix.R.string.ab1), ShadowToast.getTextOfLatestToast());
        assertFalse(progress(page).isShowing());
    }

    /** With no video to show the page retries without the unlock; the goods' answer closes the progress. */
    @Test
    public void noVideoRetriesWithoutUnlockingAndTheGoodsCloseTheProgress() {
        int[] retried = {0};
        ErrorPageFragment page = open(retried);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.ERROR;
        page.startLoad();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, retried[0]);
        assertFalse(progress(page).isShowing());
        assertEquals(null, ShadowToast.getLatestToast());

        progress(page).show();
        page.onGoodsReceived(Collections.emptyList());
        assertFalse(progress(page).isShowing());
    }

    /** The video's answer may come once the page is gone: the page is still retried. */
    @Test
    public void anAnswerAfterThePageIsGoneStillRetries() {
        int[] retried = {0};
        ErrorPageFragment page = open(retried);
        page.startLoad();
        shadowOf(Looper.getMainLooper()).idle();
        page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS));
        assertEquals(1, retried[0]);

        ErrorPageFragment second = open(retried);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.ERROR;
        second.startLoad();
        second.getParentFragmentManager().beginTransaction().remove(second).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, retried[0]);
    }
}
