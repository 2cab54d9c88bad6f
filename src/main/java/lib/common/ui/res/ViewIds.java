package lib.common.ui.res;

import cn.selvorix.R;

/** Views of the common title bar, as this package names them. */
public final class ViewIds {
    public static final int title_bar_title = R.id.title_bar_title;
    public static final int title_bar_back = R.id.title_bar_back;
    public static final int title_bar_menu = R.id.title_bar_menu;
}
