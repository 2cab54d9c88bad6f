/*
 * Reads and resets privacy-consent flags stored under the "privacy_name" shared preferences,
 * alongside a static in-memory flag that isAgreed(Context) checks before it reads storage.
 */
package app.core.ui.feature.dialog;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

public final class PrivacyPolicyHelper {
    public static boolean agreed;
    public static final Builder companion = new Builder();

    public PrivacyPolicyHelper() {
    }

    public static final boolean isAgreed() {
        return agreed;
    }

    public static final class Builder  {
        public Builder() {
        }

        public final boolean isAgreed(Context context) {
            // When the static flag is true this returns false without reading preferences;
            // otherwise it returns the stored "privacy_key" value, which is true when absent.
            return PrivacyPolicyHelper.isAgreed() ? false : CommonSharedPrefs.getBoolean("privacy_name", context, "privacy_key", true);
        }

        public final void resetAgreed(Context context) {
            // Stores false, so every later isAgreed(Context) call returns false on either branch.
            CommonSharedPrefs.putBoolean("privacy_name", context, "privacy_key", false);
        }

        public final boolean isFirstInit(Context context) {
            // Defaults to true when the key was never stored; this class never writes it.
            return CommonSharedPrefs.getBoolean("privacy_name", context, "first_init_wallpaper", true);
        }
    }
}
