package app.share.dialog;

import sugar.SettingsActivity2;

import app.camera.util.CameraConfig;
import app.core.base.feature.dialog.ActionDialogFragment;

public class ShareCloseListener implements ActionDialogFragment.Listener2 {

    public final SettingsActivity2 activity;

    public ShareCloseListener(SettingsActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onActionCancel(int eventId) {
        CameraConfig.getInstance().setPersonalizedAd(false);
    }

    @Override
    public void onActionConfirm(int eventId) {
        SettingsActivity2.finishActivity(activity);
    }
}
