package app.share.dialog;

import sugar.SettingsActivity2;

import app.main.feature.home.popup.ActionDialogFragment;
import app.feature.menu.drawer.PersonalAdsHelper;

public class ShareCloseListener implements ActionDialogFragment.Listener2 {

    public final SettingsActivity2 activity;

    public ShareCloseListener(SettingsActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative(int eventId) {
        PersonalAdsHelper.setAdsEnabled(false);
    }

    @Override
    public void onPositive(int eventId) {
        SettingsActivity2.finishActivity(activity);
    }
}
