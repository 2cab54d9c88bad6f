package selvorix;

import android.app.Application;
import android.content.Context;

/** The main screen's privacy overlay shows once. */
public final class PrivacyDialogState {
    private PrivacyDialogState() {
    }

    public static boolean shouldShow(Application application) {
        return !application.getSharedPreferences("privacy_dialog", Context.MODE_PRIVATE).getBoolean("shown", false);
    }

    public static void markShown(Application application) {
        application.getSharedPreferences("privacy_dialog", Context.MODE_PRIVATE).edit().putBoolean("shown", true).apply();
    }
}
