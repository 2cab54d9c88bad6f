package com.bramerel.edit.free.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import selvorix.LaunchState;
import sugar.CameraActivity;
import sugar.FormActivity;
import sugar.PermissionActivity;

/** The lock screen's way to the camera: the camera when its permissions are there, else the permission page, then the camera page. */
@RunWith(RobolectricTestRunner.class)
public class LockTransitActivityTest {

    @Before
    public void agreed() {
        LaunchState.INSTANCE.markPrivacyAgreed(RuntimeEnvironment.getApplication());
    }

    @Test
    public void withThePermissionsTheCameraOpensAndThePageCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LockTransitActivity page = Robolectric.buildActivity(LockTransitActivity.class).setup().get();
        assertEquals(CameraActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutThemThePermissionPageAsksAndItsYesOpensTheCameraPage() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<LockTransitActivity> controller = Robolectric.buildActivity(LockTransitActivity.class).setup();
        LockTransitActivity page = controller.get();
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());

        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, new Intent());
        assertEquals(FormActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
