package selvorix;

import android.app.Activity;

/**
 * Decides whether a configured pop-up may show: only when the config delivered one for that
 * place ("popup_config" preferences) and it has not been shown yet.
 */
public final class PopupGate {
    private static boolean showing;

    private PopupGate() {
    }

    public static boolean shouldShow(Activity activity, PopupType type) {
        return Prefs.get("popup_config").getBoolean(type.name(), false)
                && !Prefs.get("popup_state").getBoolean(type.name(), false);
    }

    public static boolean isShowing() {
        return showing;
    }
}
