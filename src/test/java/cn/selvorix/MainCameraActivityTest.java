package cn.selvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import adnetwork.PlaceholderAdNetwork;
import app.camera.util.CameraConfig;
import selvorix.MainViewPager;
import sugar.CameraActivity;
import sugar.CameraActivityTest;
import sugar.RouterActivity;

import selvorix.LaunchState;

/** The camera-first home: a notification's tag routes on create, and a shot goes to the result page. */
@RunWith(RobolectricTestRunner.class)
public class MainCameraActivityTest {

    private static ActivityController<MainCameraActivity> start(String tag) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (tag != null) {
            intent.putExtra("notification_extra_tag", tag);
        }
        // the user has agreed to the privacy terms on the splash screen, as on any run after the first
        LaunchState.INSTANCE.markPrivacyAgreed(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MainCameraActivity.class, intent).setup();
    }

    /** A later launch with the camera-home experiment assigned (it is off until the experiment config assigns it). */
    private static Application cameraHomeAssigned() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("launch_state", 0).edit().putBoolean("intro_shown", true)
                .putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
        app.getSharedPreferences("experiment_config", Context.MODE_PRIVATE).edit().putBoolean("camera_home", true).commit();
        return app;
    }

    @Test
    public void withTheCameraHomeExperimentTheSplashOpensTheCameraHomeWhoseCameraShotGoesToTheResultPage() throws InterruptedException {
        Application app = cameraHomeAssigned();
        CameraActivityTest.addCamera(app);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.NO_FILL;
        try {
            SplashHulkActivity splash = Robolectric.buildActivity(SplashHulkActivity.class).setup().get();
            Thread.sleep(300); // the ad networks start on a background thread
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            splash.skipButton.performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainCameraActivity.class.getName(), next.getComponent().getClassName());

            ActivityController<MainCameraActivity> controller = Robolectric.buildActivity(MainCameraActivity.class, next).setup();
            MainCameraActivity home = controller.get();
            MainViewPager pager = home.findViewById(com.filter.camera.lite.R.id.main_view_pager);
            assertEquals(1, pager.getAdapter().getCount());
            assertEquals(home.homeFragment, home.pagerAdapter.getItem(0));
            assertNull(shadowOf(home).getNextStartedActivity());

            // the shot: a camera notification reaches the running home, the route table opens the
            // takephoto screen, and its shot goes to the result page (PhotoEditFragment, CameraActivityTest)
            controller.newIntent(new Intent().putExtra("notification_extra_tag", "camera"));
            ShadowLooper.idleMainLooper();
            Intent route = shadowOf(home).getNextStartedActivity();
            RouterActivity router = Robolectric.buildActivity(RouterActivity.class,
                    new Intent(route).setClass(app, RouterActivity.class)).setup().get();
            Intent takephoto = shadowOf(router).getNextStartedActivity();
            assertEquals(CameraActivity.class.getName(), takephoto.getComponent().getClassName());
            CameraConfig.getInstance().setFrontCamera(false); // the back lens was the last one used
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, takephoto).setup().get();
            camera.findViewById(R.id.camera_capture_button).performClick();
            Camera device = camera.cameraHelper.camera1Controller.camera;
            shadowOf(device).invokeAutoFocusCallback(true, device);
            ShadowLooper.idleMainLooper();
            Bundle result = camera.getSupportFragmentManager().findFragmentById(android.R.id.content).getArguments();
            assertEquals("bar", result.getString("form_source"));
            assertTrue(new File(result.getString("image_path")).isFile());
        } finally {
            PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        }
    }

    @Test
    public void onTheCameraHomeTheMainScreenRoutesANotificationThenHandsOverToIt() {
        Application app = cameraHomeAssigned();
        Intent notification = new Intent(app, MainActivity.class).putExtra("notification_extra_tag", "camera");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, notification).setup();
        MainActivity main = controller.get();

        ShadowLooper.idleMainLooper();
        Intent first = shadowOf(main).getNextStartedActivity();
        Intent second = shadowOf(main).getNextStartedActivity();
        Intent home = first.getData() == null ? first : second;
        assertEquals(MainCameraActivity.class.getName(), home.getComponent().getClassName());
        Uri route = (home == first ? second : first).getData();
        assertEquals("takephoto", route.getLastPathSegment());
        assertEquals("bar", route.getQueryParameter("from"));
        assertTrue(main.isFinishing());
        // no tabs are built for the camera home
        assertNull(((MainViewPager) main.findViewById(com.filter.camera.lite.R.id.main_view_pager)).getAdapter());
    }

    @Test
    public void shotOpensTheResultPage() {
        MainCameraActivity activity = start(null).get();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onCaptureResult("/photos/shot.jpg", null, null, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/photos/shot.jpg", next.getStringExtra("path"));
    }

    @Test
    public void cameraTagFromANotificationOpensTheCameraRoute() {
        MainCameraActivity activity = start("camera").get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        Uri data = next.getData();
        assertEquals("takephoto", data.getLastPathSegment());
        assertEquals("bar", data.getQueryParameter("from"));
    }

    @Test
    public void aRecreatedHomeDoesNotRouteTheNotificationAgain() {
        MainCameraActivity first = start("camera").get();
        assertNotNull(shadowOf(first).getNextStartedActivity());

        // the same intent comes back with the saved state of the first instance
        MainCameraActivity again = Robolectric.buildActivity(MainCameraActivity.class, first.getIntent()).create(new Bundle()).get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void barTagAndANewIntentWithoutTagStartNothing() {
        ActivityController<MainCameraActivity> controller = start("bar");
        MainCameraActivity activity = controller.get();
        assertNull(shadowOf(activity).getNextStartedActivity());

        controller.newIntent(new Intent());
        assertNull(activity.notificationTag);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
