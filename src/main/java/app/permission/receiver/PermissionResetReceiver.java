/*
 * On any broadcast it receives, clears the callback held by the CameraConfig singleton and the
 * cache that StorageHelper keeps for this context.
 */
package app.permission.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.camera.util.StorageHelper;
import app.camera.util.CameraConfig;

public class PermissionResetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CameraConfig.getInstance().setCallback(null);
        StorageHelper.clearCache(context);
    }
}
