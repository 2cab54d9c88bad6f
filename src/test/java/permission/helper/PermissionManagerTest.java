package permission.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.annotation.MethodPriority;
import app.annotation.MethodRank;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    private final List<String> calls = new ArrayList<>();

    private final PermissionListener listener = new PermissionListener() {
        @Override public void onGranted(String[] permissions) { calls.add("granted " + permissions[0]); }
        @Override public void onDenied(String[] permissions) { calls.add("denied " + permissions[0]); }
        @Override public void onNeverAskAgain(String[] permissions) { calls.add("never " + permissions[0]); }
    };

    /** The app's start and its page watcher may open the launcher page: forget what was started before the test's request. */
    private static Activity startedPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        return activity;
    }

    /** Asks as the app asks; answers on the request page with the given result and returns that page. */
    private PermissionRequestActivity requestAndAnswer(Object target, int result, boolean mayAskAgain) {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        Activity activity = startedPage();
        PermissionManager.getInstance(activity).setPermissions(CAMERA).setTarget(target).request();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), next.getComponent().getClassName());
        PermissionRequestActivity page = Robolectric.buildActivity(PermissionRequestActivity.class, next).setup().get();
        assertArrayEquals(CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions);
        shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA[0], mayAskAgain);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        }
        page.onRequestPermissionsResult(1, CAMERA, new int[]{result});
        return page;
    }

    @Test
    public void grantedOnTheRequestPageReachesTheListener() {
        PermissionRequestActivity page = requestAndAnswer(listener, PackageManager.PERMISSION_GRANTED, false);
        assertEquals(List.of("granted " + CAMERA[0]), calls);
        assertTrue(page.isFinishing());
    }

    @Test
    public void deniedOnceIsADenialAndDeniedForGoodAsksForTheSettings() {
        requestAndAnswer(listener, PackageManager.PERMISSION_DENIED, true);
        requestAndAnswer(listener, PackageManager.PERMISSION_DENIED, false);
        assertEquals(List.of("denied " + CAMERA[0], "never " + CAMERA[0]), calls);
    }

    @Test
    public void alreadyGrantedAnswersAtOnceWithoutThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        Activity activity = startedPage();
        PermissionManager.getInstance(activity).setPermissions(CAMERA).setTarget(listener).request();
        assertEquals(List.of("granted " + CAMERA[0]), calls);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    public static class AnnotatedTarget {
        public final List<String> calls = new ArrayList<>();
        @MethodRank public void granted(String[] permissions) { calls.add("granted"); }
        @MethodPriority public void denied(String[] permissions) { calls.add("denied"); }
        @MethodRank(1) public void otherRequest(String[] permissions) { calls.add("other"); }
    }

    @Test
    public void aTargetWithoutListenerIsCalledOnItsMarkedMethodsForItsRequestCode() {
        AnnotatedTarget target = new AnnotatedTarget();
        requestAndAnswer(target, PackageManager.PERMISSION_GRANTED, false);
        AnnotatedTarget refused = new AnnotatedTarget();
        requestAndAnswer(refused, PackageManager.PERMISSION_DENIED, true);
        assertEquals(List.of("granted"), target.calls);
        assertEquals(List.of("denied"), refused.calls);
    }
}
