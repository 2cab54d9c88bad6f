package app.core.lib.res;

import cn.selvorix.R;

/** View ids of the toolbar, as this package names them. */
public final class Ids {
    public static final int toolbar_home = R.id.toolbar_home;
    public static final int toolbar_text = R.id.toolbar_text;
    public static final int toolbar_menu_items = R.id.toolbar_menu_items;
}
