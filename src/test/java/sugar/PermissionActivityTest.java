package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.client.core.feature.permission.ApiException;
import app.permission.core.PermissionHelper;
import permission.helper.ActivityOwner;
import selvorix.LaunchState;
import permission.helper.PermissionRequestActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The camera's call: the permission page opens for camera and storage; returns the page. */
    private PermissionActivity openCameraPermissionPage() {
        LaunchState.INSTANCE.markPrivacyAgreed(app);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        assertTrue(new PermissionHelper().requestCameraAndStorage(caller, "camera"));
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(9000, started.requestCode);
        return Robolectric.buildActivity(PermissionActivity.class, started.intent).setup().get();
    }

    /** Taps a group's row and answers the system's request page. */
    private void tapAndAnswer(PermissionActivity page, int row, String permission, int result) throws Exception {
        ApiException list = (ApiException) page.getSupportFragmentManager().findFragmentByTag("PermissionListDialog");
        list.listLayout.getChildAt(row).performClick();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), request.getComponent().getClassName());
        PermissionRequestActivity system = Robolectric.buildActivity(PermissionRequestActivity.class, request).setup().get();
        shadowOf(system.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        String[] asked = request.getStringArrayExtra(ActivityOwner.KEY_PERMISSIONS);
        // the system refuses at once a permission that the manifest does not declare
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(java.util.Arrays.asList(declared).containsAll(java.util.Arrays.asList(asked)));
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(asked);
        }
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, result);
        system.onRequestPermissionsResult(1, asked, results);
    }

    @Test
    public void grantingEachGroupOnThePageClosesItWithOk() throws Exception {
        PermissionActivity page = openCameraPermissionPage();
        ApiException list = (ApiException) page.getSupportFragmentManager().findFragmentByTag("PermissionListDialog");
        assertEquals(2, list.listLayout.getChildCount());
        assertFalse("open", page.isFinishing());

        tapAndAnswer(page, 0, Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        assertFalse(page.isFinishing());
        tapAndAnswer(page, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertFalse(new PermissionHelper().needsCameraPermission(page));
    }

    @Test
    public void aDenialKeepsThePageAndItsButtonClosesTheCallerToo() throws Exception {
        PermissionActivity page = openCameraPermissionPage();
        tapAndAnswer(page, 0, Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);
        assertFalse(page.isFinishing());

        page.findViewById(cn.selvorix.R.id.tv_done_btn).performClick();

        assertTrue(page.isFinishing());
        assertEquals(9001, shadowOf(page).getResultCode());
    }

    @Test
    public void grantingTheCalendarClosesThePageWithOkAndKeepsTheCaller() throws Exception {
        LaunchState.INSTANCE.markPrivacyAgreed(app);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        PermissionActivity.start(caller, 4, "", true);
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();

        tapAndAnswer(page, 0, Manifest.permission.READ_CALENDAR, PackageManager.PERMISSION_GRANTED);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void nothingOpensWhenCameraAndStorageAreGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(new PermissionHelper().requestCameraAndStorage(caller, "camera"));
        assertFalse(new PermissionHelper().requestStorage(caller, "save", false));
    }
}
