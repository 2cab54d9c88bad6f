package app.analytics.permission;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.analytics3.AppUtils;

/** The app's signing certificate, as the device-info records carry it. */
public final class SignatureHolder {
    private SignatureHolder() {
    }

    /** The first signing certificate's bytes; null when the system gives none. */
    @SuppressWarnings("deprecation")
    public static byte[] getSignature() {
        Context context = AppUtils.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return info.signatures == null || info.signatures.length == 0 ? null : info.signatures[0].toByteArray();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
