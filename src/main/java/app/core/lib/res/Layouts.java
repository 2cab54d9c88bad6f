package app.core.lib.res;

import cn.selvorix.R;

/** Layouts of the toolbar, as this package names them. */
public final class Layouts {
    public static final int toolbar = R.layout.toolbar;
}
