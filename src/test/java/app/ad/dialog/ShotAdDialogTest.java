package app.ad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import adnetwork.PlaceholderAdNetwork;
import kotlin.Unit;
import selvorix.AdSdk;

/** The result page's remove-watermark dialog: its native ad fills the ad frame, and "watch a video" hands on to the caller. */
@RunWith(RobolectricTestRunner.class)
public class ShotAdDialogTest {

    @After
    public void reset() {
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
    }

    private ShotAdDialog show(FragmentActivity activity, boolean[] watched) {
        ShotAdDialog dialog = new ShotAdDialog();
        dialog.setWatchVideoAction(() -> {
            watched[0] = true;
            return Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "shot");
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void theAdFillsItsFrameAndWatchingAVideoClosesTheDialogForTheCaller() {
        AdSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), Collections.singletonList(0));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] watched = new boolean[1];
        ShotAdDialog dialog = show(activity, watched);

        ViewGroup adFrame = dialog.getView().findViewById(com.filter.camera.lite.R.id.shot_ad_view);
        assertEquals(1, adFrame.getChildCount());

        dialog.getView().findViewById(com.filter.camera.lite.R.id.ll_watch_video).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(watched[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("shot"));
    }

    @Test
    public void anAdThatIsNotFilledLeavesTheFrameEmpty() {
        AdSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), Collections.singletonList(0));
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.NO_FILL;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShotAdDialog dialog = show(activity, new boolean[1]);

        ViewGroup adFrame = dialog.getView().findViewById(com.filter.camera.lite.R.id.shot_ad_view);
        assertEquals(0, adFrame.getChildCount());
    }
}
