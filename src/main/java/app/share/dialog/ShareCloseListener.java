/*
 * Handles ActionDialogFragment choices for SettingsActivity2, with roles swapped from
 * ShareActionListener. Cancelling turns the CameraConfig personalized-ad flag off, and enabling
 * finishes the held activity.
 */
package app.share.dialog;

import sugar.SettingsActivity2;

import app.camera.util.CameraConfig;
import app.main.ui.feature.recommend.ActionDialogFragment;

public class ShareCloseListener implements ActionDialogFragment.Builder {

    public final SettingsActivity2 activity;

    public ShareCloseListener(SettingsActivity2 activity) {
        this.activity = activity;
    }

    /**
     * Both callbacks ignore eventId.
     */
    @Override
    public void onCancel(int eventId) {
        CameraConfig.getInstance().setPersonalizedAd(false);
    }

    @Override
    public void onEnable(int eventId) {
        SettingsActivity2.finishActivity(activity);
    }
}
