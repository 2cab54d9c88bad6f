package app.ad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.ad.core.common.module.R;

/** The progress dialog: a wheel while the work runs, then the success tick under the new title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuccessDialogFragmentTest {

    @Test
    public void progressTurnsIntoSuccessAndBackCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SuccessDialogFragment fragment = SuccessDialogFragment.newInstance("Saving", true);
        fragment.show(activity.getSupportFragmentManager(), "success");
        ShadowLooper.idleMainLooper();
        LambdaBase dialog = fragment.dialog;

        fragment.showProgress();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressWheel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.success_frame).getVisibility());
        assertEquals("Saving", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        fragment.updateTitle("Saved");
        assertEquals("Saved", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.progressWheel).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.success_frame).getVisibility());

        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(fragment.isAdded());
    }
}
