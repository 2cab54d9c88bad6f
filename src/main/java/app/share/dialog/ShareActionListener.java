/*
 * Handles RationaleDialog choices for SettingsActivity2. Cancelling finishes the held activity,
 * and the settings choice turns the CameraConfig personalized-ad flag on.
 */
package app.share.dialog;

import sugar.SettingsActivity2;

import app.dialog.recommend.RationaleDialog;
import app.camera.util.CameraConfig;

public class ShareActionListener implements RationaleDialog.DialogCallback {

    public final SettingsActivity2 activity;

    public ShareActionListener(SettingsActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        SettingsActivity2.finishActivity(activity);
    }

    @Override
    public void onSettings() {
        CameraConfig.getInstance().setPersonalizedAd(true);
    }
}
