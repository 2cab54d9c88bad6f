package app.common.loading;

import cn.selvorix.R;

/** The loading dialog's layout, as this package names it. */
public final class Layouts {
    public static final int dialog_loading = R.layout.dialog_loading;
}
