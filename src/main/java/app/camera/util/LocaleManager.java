package app.camera.util;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** The app's language direction: pages that lay out from the right read it. */
public final class LocaleManager {
    public static final LocaleManager instance = new LocaleManager();
    /** Whether the screen has a notch, as the splash finds it. */
    public volatile boolean hasNotch;

    public void setHasNotch(boolean hasNotch) {
        this.hasNotch = hasNotch;
    }

    public boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
