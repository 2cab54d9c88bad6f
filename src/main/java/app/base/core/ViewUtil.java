package app.base.core;

import android.view.ViewGroup;

/** View helpers of the material panels. */
public final class ViewUtil {
    private ViewUtil() {
    }

    /** The pager's parent, its pages just set: it lays them out again. */
    public static void prepareParent(ViewGroup parent) {
        parent.requestLayout();
    }
}
