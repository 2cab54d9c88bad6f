package app.core.module.common;

import cn.selvorix.R;

/** The views the side tag layout looks up. */
public final class IdRes {
    public static final int left_layout = R.id.left_layout;
    public static final int left_tag_text = R.id.left_tag_text;
    public static final int right_layout = R.id.right_layout;
    public static final int right_tag_text = R.id.right_tag_text;
}
