package app.device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.analytics3.AppUtils;

/** The device's ids (its Android id) and whether the permission prompt for them has been shown. */
public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    public static List<String> getDeviceIds(Context context) {
        List<String> ids = new ArrayList<>();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            ids.add(androidId);
        }
        return ids;
    }

    public static void setPromptShown(boolean shown) {
        AppUtils.getContext().getSharedPreferences("device_identifier", 0).edit().putBoolean("prompt_shown", shown).apply();
    }
}
