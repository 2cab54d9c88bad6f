package lib.common.ui.res;

import cn.selvorix.R;

/** Attributes of the common title bar, as this package names them. */
public final class Styleables {
    public static final int[] CommonTitleBar = R.styleable.CommonTitleBar;
    public static final int CommonTitleBar_backVisible = R.styleable.CommonTitleBar_backVisible;
    public static final int CommonTitleBar_menuIcon = R.styleable.CommonTitleBar_menuIcon;
    public static final int CommonTitleBar_backgroundColor = R.styleable.CommonTitleBar_backgroundColor;
    public static final int CommonTitleBar_title = R.styleable.CommonTitleBar_title;
    public static final int CommonTitleBar_isTitleCenter = R.styleable.CommonTitleBar_isTitleCenter;
}
