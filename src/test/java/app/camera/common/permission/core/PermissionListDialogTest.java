package app.camera.common.permission.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.camera.common.R;
import app.camera.util.TimeThrottle;
import app.permission.core.PermissionItem;
import permission.helper.ActivityOwner;
import permission.helper.PermissionRequestActivity;
import sugar.PermissionActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionListDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetThrottle() {
        TimeThrottle.lastThrottledTime = 0L;
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    /** Answers the system's request page that a tap opened. */
    private void answer(String... granted) {
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), request.getComponent().getClassName());
        PermissionRequestActivity system = Robolectric.buildActivity(PermissionRequestActivity.class, request).setup().get();
        shadowOf(app).grantPermissions(granted);
        String[] asked = request.getStringArrayExtra(ActivityOwner.KEY_PERMISSIONS);
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            results[i] = app.checkSelfPermission(asked[i]);
        }
        system.onRequestPermissionsResult(1, asked, results);
    }

    @Test
    public void aTappedRowTurnsGrantedAndTheButtonAsksTheRestThenCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<PermissionItem> groups = new PermissionActivity().createCameraGroups();
        boolean[] done = {false};
        PermissionDialog dialog = new PermissionDialog();
        dialog.setup(host, groups, "camera");
        dialog.setDismissListener(d -> done[0] = true);
        dialog.show(host.getSupportFragmentManager(), "permission");
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(2, dialog.listLayout.getChildCount());
        assertEquals(2, ((android.view.ViewGroup) dialog.getView().findViewById(R.id.tip)).getChildCount());

        dialog.listLayout.getChildAt(0).performClick();
        answer(Manifest.permission.CAMERA);
        TextView cameraTitle = dialog.listLayout.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals(groups.get(0).highlightColor, cameraTitle.getCurrentTextColor());
        assertFalse(dialog.allGranted);

        TimeThrottle.lastThrottledTime = 0L;
        dialog.doneButton.performClick();
        answer(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(done[0]);
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE));
    }
}
