package app.wallpaper.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.selvorix.R;

/** The static wallpaper guide: shown over the screen, closed by a tap anywhere on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdEventDispatcherTest {

    @Test
    public void guideClosesOnATap() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdEventDispatcher guide = new AdEventDispatcher();
        guide.showInActivity(activity);
        ShadowLooper.idleMainLooper();
        assertNotNull(guide.getDialog());
        assertTrue(guide.getDialog().isShowing());

        guide.getView().findViewById(R.id.cl_root_view).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(guide.isAdded());
    }
}
