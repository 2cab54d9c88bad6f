package common.tools.view.util;

import android.content.res.Resources;

/** Dimension units of the base pages. */
public final class UnitConverter {
    /** dp to whole pixels of this screen. */
    public static int toPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
