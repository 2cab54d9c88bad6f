package app.core.base.feature.ui;

import android.content.Context;
import android.content.res.Configuration;

public final class Builder {
    /** Whether the system shows the app in night (dark) mode. */
    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
