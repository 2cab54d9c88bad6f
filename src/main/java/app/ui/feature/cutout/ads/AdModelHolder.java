package app.ui.feature.cutout.ads;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.analytics3.AppUtils;

/** Whether the cutout editor's unlock guide (the hand over the reward button) may still show: it shows once. */
public final class AdModelHolder {
    public static final AdModelHolder INSTANCE = new AdModelHolder();

    public static final String PREFS = "cutout_unlock_guide";
    public static final String KEY_SHOWN = "key_guide_shown";

    public boolean canShow() {
        return !CommonSharedPrefs.getBoolean(PREFS, AppUtils.getContext(), KEY_SHOWN, false);
    }

    public void markShown() {
        CommonSharedPrefs.putBoolean(PREFS, AppUtils.getContext(), KEY_SHOWN, true);
    }
}
