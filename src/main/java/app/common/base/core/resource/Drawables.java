package app.common.base.core.resource;

import cn.selvorix.R;

/** Drawable ids the filter list names: the original (no filter) entry's picture. */
public final class Drawables {
    public static final int res_original_bg = R.drawable.res_original_bg;

    private Drawables() {
    }
}
