package app.dialog.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.camera.util.TimeThrottle;
import app.link.route.deeplink.ConfigManager;

/** The confirm dialog (leave the editor?): its texts, its buttons, and no ad where the position is not switched on. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogFragmentTest {

    @Test
    public void cancelClosesTheDialogAndTellsTheCallerWithoutAnAdForAPositionNotSwitchedOn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        ConfirmDialogFragment dialog = ConfirmDialogFragment.Companion.newInstance("Leave?", "Changes are lost", "Leave", "Stay");
        final View[] cancelled = new View[1];
        dialog.setCancelListener(v -> cancelled[0] = v);
        dialog.show(activity.getSupportFragmentManager(), "confirm");
        ShadowLooper.idleMainLooper();

        View root = dialog.getView();
        assertEquals("Leave?", ((TextView) root.findViewById(com.filter.camera.lite.R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, root.findViewById(com.filter.camera.lite.R.id.ad_view_layout).getVisibility());

        ConfigManager.INSTANCE.setAdEnabled(false);
        View cancel = root.findViewById(com.filter.camera.lite.R.id.tvCancel);
        TimeThrottle.lastThrottledTime = 0L; // an earlier test's click must not swallow this one
        cancel.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(cancel, cancelled[0]);
        assertTrue(ConfigManager.INSTANCE.isAdEnabled());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("confirm"));
    }
}
