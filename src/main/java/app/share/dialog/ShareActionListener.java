package app.share.dialog;

import sugar.SettingsActivity2;

import app.dialog.recommend.RationaleDialog;
import app.feature.menu.drawer.PersonalAdsHelper;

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
    public void onConfirm() {
        PersonalAdsHelper.setAdsEnabled(true);
    }
}
