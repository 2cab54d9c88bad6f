package app.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.camera.util.TimeThrottle;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionDialogTest {

    /** AppUtils keeps the first app's context; each test runs in a new app. */
    @After
    public void forgetTheApp() {
        app.cache.DefaultAppInfo.getInstance().setContext(null);
    }

    private final List<String> answers = new ArrayList<>();

    private PermissionDialog show(boolean showCancel) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionDialog dialog = new PermissionDialog(activity, new PermissionDialog.Listener() {
            @Override
            public void onCancel(int id) {
                answers.add("cancel " + id);
            }

            @Override
            public void onEnable(int id) {
                answers.add("enable " + id);
            }
        }, "Camera", "The camera takes your photos", 3, "Not now", "Allow", showCancel, true);
        dialog.show();
        TimeThrottle.lastThrottledTime = 0L;
        return dialog;
    }

    @Test
    public void rationaleAsksAndPassesTheAnswerOnce() {
        PermissionDialog dialog = show(true);
        assertEquals("Camera", ((TextView) dialog.findViewById(app.camera.common.R.id.heading)).getText().toString());
        assertEquals("Allow", dialog.enableButton.getText().toString());
        dialog.enableButton.performClick();
        assertEquals(List.of("enable 3"), answers);
        assertFalse(dialog.cancelButton.isClickable());
    }

    @Test
    public void backWithoutCancelStillAnswersEnable() {
        PermissionDialog dialog = show(false);
        assertEquals(View.GONE, dialog.cancelButton.getVisibility());
        dialog.onBackPressed();
        assertEquals(List.of("enable 3"), answers);
    }
}
