package app.photo.edit.free.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.base.lib.common.ad.SubEditLibraryAdUtil;
import cn.selvorix.R;

/** The editor's recommend dialog: it shows the recommendation at the bottom, and copy or close takes it away. */
@RunWith(RobolectricTestRunner.class)
public class RecommendDialogFragmentTest {

    @Test
    public void showsTheRecommendationAndCopyOrCloseDismissesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendDialogFragment dialog = RecommendDialogFragment.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "recommend");
        ShadowLooper.idleMainLooper();
        assertEquals(SubEditLibraryAdUtil.getRecommendText(),
                ((TextView) dialog.getView().findViewById(R.id.b0t)).getText().toString());
        dialog.copyButton.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("recommend"));

        RecommendDialogFragment again = RecommendDialogFragment.newInstance();
        again.show(activity.getSupportFragmentManager(), "recommend");
        ShadowLooper.idleMainLooper();
        again.closeButton.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("recommend"));
    }
}
