package app.main.ui.feature.recommend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.link.route.deeplink.ConfigManager;

/** The bottom confirm dialog: it can't be cancelled by touch or back, cancel turns the guide switch on, closes and tells the caller. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogFragmentTest {

    @After
    public void resetGuideSwitch() {
        ConfigManager.INSTANCE.setAdEnabled(false);
    }

    @Test
    public void cancelTurnsTheGuideSwitchOnClosesAndTellsTheCaller() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        ConfirmDialogFragment dialog = ConfirmDialogFragment.companion.create();
        final View[] cancelled = new View[1];
        dialog.setCancelListener(v -> cancelled[0] = v);
        dialog.show(activity.getSupportFragmentManager(), "confirm");
        ShadowLooper.idleMainLooper();
        assertFalse(Shadows.shadowOf(dialog.getDialog()).isCancelable());

        ConfigManager.INSTANCE.setAdEnabled(false);
        View cancel = dialog.getView().findViewById(com.filter.camera.lite.R.id.tvCancel);
        cancel.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(cancel, cancelled[0]);
        assertTrue(ConfigManager.INSTANCE.isAdEnabled());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("confirm"));
    }
}
