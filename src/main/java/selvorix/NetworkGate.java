package selvorix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bramerel.edit.free.CameraApp;

/** The no-network dialog: due when the device is offline, shown once a run. */
public final class NetworkGate {
    private static boolean shown;

    private NetworkGate() {
    }

    /** True when the device has no connected network. */
    public static boolean isOpen() {
        ConnectivityManager cm = (ConnectivityManager) CameraApp.getGlobalContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    public static boolean isShown() {
        return shown;
    }

    static void markShown() {
        shown = true;
    }
}
