package app.common.loading;

import cn.selvorix.R;

/** The loading dialog's theme, as this package names it. */
public final class Styles {
    public static final int MyDialogStyle = R.style.MyDialogStyle;
}
