package app.common.base.support.ui.home.tag.change;

import android.util.SparseIntArray;

/** The home tags' change counts (tag id -> new items since last seen). */
public final class ChangeCountHelper {
    public static final ChangeCountHelper instance = new ChangeCountHelper();

    public final void clear(SparseIntArray counts) {
        counts.clear();
    }
}
