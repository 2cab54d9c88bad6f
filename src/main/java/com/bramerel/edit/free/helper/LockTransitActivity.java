/*
 * A short-lived activity that acts on a source value taken from its launching intent. For
 * SOURCE_NONE it requests camera and storage permissions and opens the camera page; for
 * SOURCE_LOCK it requests storage and then calls onPermissionGranted. Each branch finishes the
 * activity once it can proceed, and shows a permission-denied toast otherwise. A later
 * onActivityResult with RESULT_OK repeats a source-specific step and finishes; result code 9001
 * also finishes. Any other source finishes at once.
 */
package com.bramerel.edit.free.helper;

import android.content.Intent;
import android.os.Bundle;

import cn.selvorix.R;

import sugar.CameraActivity;
import sugar.FormActivity;

import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseActivity;
import app.permission.core.PermissionHelper;
import app.link.route.deeplink.StringDecoder;
import app.util.ToastUtil;

public final class LockTransitActivity extends BaseActivity {
    public static final String EXTRA_SOURCE;
    public static final String SOURCE_NONE;
    public static final String SOURCE_LOCK;
    /**
     * Holds the source read in onCreate; onActivityResult compares against it to choose its
     * action.
     */
    public String source = StringDecoder.decode("");
    public PermissionHelper permissionHelper;

    static {
        StringDecoder.decode("");
        EXTRA_SOURCE = StringDecoder.decode("");
        SOURCE_NONE = StringDecoder.decode("");
        SOURCE_LOCK = StringDecoder.decode("");
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK: for SOURCE_NONE the form page is launched rather than the
        // camera, for SOURCE_LOCK onPermissionGranted runs, and the activity closes in every case,
        // including an unknown source.
        if (resultCode == -1) {
            if (Intrinsics.areEqual(source, SOURCE_NONE)) {
                FormActivity.Launcher.start(FormActivity.launchType, this, StringDecoder.decode(""), 0, 4, null);
            } else if (Intrinsics.areEqual(source, SOURCE_LOCK)) {
                onPermissionGranted();
            }
            finish();
            return;
        }

        if (resultCode == 9001) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper();
        }

        Intent intent = getIntent();
        String sourceFromIntent;
        // A missing intent and a missing extra both fall back to SOURCE_NONE, so the camera branch
        // is the default.
        if (intent != null) {
            sourceFromIntent = intent.getStringExtra(EXTRA_SOURCE);
            if (sourceFromIntent == null) {
                sourceFromIntent = SOURCE_NONE;
            }
        } else {
            sourceFromIntent = SOURCE_NONE;
        }
        source = sourceFromIntent;

        if (Intrinsics.areEqual(source, SOURCE_NONE)) {
            PermissionHelper helper = permissionHelper;
            String requestKey = StringDecoder.decode("");
            // The camera opens only when requestCameraAndStorage returns false; a true result
            // shows the permission-denied toast and leaves the activity open.
            boolean shouldOpenCamera = helper == null ? true : !helper.requestCameraAndStorage(this, requestKey);
            if (shouldOpenCamera) {
                CameraActivity.openPage(this, requestKey, true, false);
                finish();
            } else {
                ToastUtil.show(this, R.string.permission_denied);
            }
            return;
        }

        if (Intrinsics.areEqual(source, SOURCE_LOCK)) {
            PermissionHelper helper = permissionHelper;
            String requestKey = StringDecoder.decode("");
            boolean shouldShowPermission;
            if (helper == null) {
                shouldShowPermission = false;
            } else {
                // Same pattern as the camera branch: true from requestStorage shows the toast and
                // keeps the activity open, false calls onPermissionGranted and finishes.
                shouldShowPermission = helper.requestStorage(this, requestKey, true);
            }

            if (shouldShowPermission) {
                ToastUtil.show(this, R.string.permission_denied);
            } else {
                onPermissionGranted();
                finish();
            }
            return;
        }

        // Any other source value has no action and closes the activity.
        finish();
    }

    public final void onPermissionGranted() {
    }
}
