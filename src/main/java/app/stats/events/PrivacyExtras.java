/*
 * Fills the shared analytics parameters via fillBundle, an override of Analytics.Params. It reads
 * ad consent, privacy agreement, auth check, storage, wallpaper and VIP state from app-wide
 * singletons through the global application context. The filled Bundle is then handed to
 * AnalyticsLogger.sendDefault. A single shared INSTANCE is exposed.
 */
package app.stats.events;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bramerel.edit.free.CameraApp;

import app.camera.util.CameraConfig;
import app.camera.util.StorageHelper;
import app.usercenter.model.VipManager;
import app.feature.settings.privacy.AdPreferences;
import app.ui.privacy.PrivacyHelper;
import base.analytics.core.Analytics;
import app.analytics4.AnalyticsLogger;
import app.analytics3.AppUtils;

public class PrivacyExtras extends Analytics.Params {
    public static final PrivacyExtras INSTANCE = new PrivacyExtras();
    public boolean enabled = true;

    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    @Override
    public void fillBundle(Bundle bundle) {
        Context context = CameraApp.getGlobalContext();

        // personalized_ad_b is written only after consent has been set, so before that the key is
        // absent rather than false.
        if (AdPreferences.hasConsentSet()) {
            bundle.putBoolean("personalized_ad_b", AdPreferences.isPersonalAdsEnabled());
        }

        addPrivacyExtras(CameraApp.getGlobalContext(), bundle);
        addUserExtras(CameraApp.getGlobalContext(), bundle);

        bundle.putBoolean("agree_privacy_b", PrivacyHelper.isPrivacyAgreed(context));
        bundle.putBoolean("auth_check_status_b", AppUtils.isAuthCheckPassed());
        // external_sd_card_b is added only when a card path is known. TextUtils.isEmpty treats
        // both null and empty as unknown, so the key is then left out.
        if (!TextUtils.isEmpty(StorageHelper.sdCardPath)) {
            bundle.putBoolean("external_sd_card_b", CameraConfig.getInstance().hasExternalSdCard());
        }
        bundle.putBoolean("wallpaper_static_b", CameraConfig.getInstance().isWallpaperEnabled());
        bundle.putInt("vip_l", VipManager.instance.getVipLevel());

        AnalyticsLogger.sendDefault(bundle);
    }

    public final void addUserExtras(Context context, Bundle bundle) {
    }

    public final void addPrivacyExtras(Context context, Bundle bundle) {
    }
}
