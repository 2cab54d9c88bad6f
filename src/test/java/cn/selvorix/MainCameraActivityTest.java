package cn.selvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
    public void barTagAndANewIntentWithoutTagStartNothing() {
        ActivityController<MainCameraActivity> controller = start("bar");
        MainCameraActivity activity = controller.get();
        assertNull(shadowOf(activity).getNextStartedActivity());

        controller.newIntent(new Intent());
        assertNull(activity.notificationTag);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
