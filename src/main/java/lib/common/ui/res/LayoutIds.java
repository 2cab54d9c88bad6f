package lib.common.ui.res;

import cn.selvorix.R;

/** Layouts of the common title bar, as this package names them. */
public final class LayoutIds {
    public static final int common_title_bar = R.layout.common_title_bar;
}
