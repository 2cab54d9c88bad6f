/*
 * Handles CropDialog results. Agreeing stores agree_face_api_key as true, while cancelling or
 * disagreeing turns the activity's faceSwitch back off.
 */
package app.share.dialog;

import sugar.SettingsActivity;

import app.crop.failed.CropDialog;
import app.settings2.DefaultPrefs;

public class FaceAgreementListener implements CropDialog.CropDialogListener {

    public final SettingsActivity settingsActivity;

    public FaceAgreementListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onCancel() {
        settingsActivity.faceSwitch.setChecked(false);
    }

    @Override
    public void onAgree() {
        DefaultPrefs.setBoolean("agree_face_api_key",true);
    }

    @Override
    public void onDisagree() {
        settingsActivity.faceSwitch.setChecked(false);
    }

    /**
     * Dismissal alone changes neither the switch nor the stored preference.
     */
    @Override
    public void onDismiss() {

    }
}
