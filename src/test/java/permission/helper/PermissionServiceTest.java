package permission.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sugar.PermissionService;

/** A caller under another package name (a plug-in) asks through PermissionService's binder. */
@RunWith(RobolectricTestRunner.class)
public class PermissionServiceTest {

    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    @After
    public void unbind() {
        PermissionManager.binder = null;
        PermissionManager.binding = false;
        PermissionManager.connectionCount.set(0);
    }

    /** A plug-in's context, with the permission service ready to be bound. */
    private static Context pluginWithTheServiceBound(Application app) {
        PermissionService service = Robolectric.buildService(PermissionService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PermissionService.class), service.binder);
        return new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.example.plugin";
            }
        };
    }

    @Test
    public void aPluginsRequestGoesThroughTheServiceAndItsAnswerComesBackByTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        Context plugin = pluginWithTheServiceBound(app);
        final List<String> calls = new ArrayList<>();
        PermissionListener listener = new PermissionListener() {
            @Override public void onGranted(String[] permissions) { calls.add("granted"); }
            @Override public void onDenied(String[] permissions) { calls.add("denied"); }
        };

        PermissionManager.getInstance(plugin).setPermissions(CAMERA).setTarget(listener).request(); // binds the service
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        PermissionManager.getInstance(plugin).setPermissions(CAMERA).setTarget(listener).request(); // asks through the binder

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), page.getComponent().getClassName());
        PermissionRequestActivity system = Robolectric.buildActivity(PermissionRequestActivity.class, page).setup().get();
        shadowOf(app).grantPermissions(CAMERA);
        system.onRequestPermissionsResult(1, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(List.of("granted"), calls);
        assertEquals(1, PermissionManager.connectionCount.get()); // the first request still holds the service
    }

    @Test
    public void theLastAnswerUnbindsTheServiceThatTheFirstRequestBound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Context plugin = pluginWithTheServiceBound(app);
        PermissionListener listener = new PermissionListener() {
            @Override public void onGranted(String[] permissions) { }
            @Override public void onDenied(String[] permissions) { }
        };

        PermissionManager first = PermissionManager.getInstance(plugin).setPermissions(CAMERA).setTarget(listener);
        first.request(); // binds the service
        shadowOf(Looper.getMainLooper()).idle();
        PermissionManager second = PermissionManager.getInstance(plugin).setPermissions(CAMERA).setTarget(listener);
        second.request(); // asks through the binder
        first.resultCallback.accept(CAMERA);
        second.resultCallback.accept(CAMERA);

        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
