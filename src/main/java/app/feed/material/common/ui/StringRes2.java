package app.feed.material.common.ui;

import cn.selvorix.R;

/** The material card's texts. */
public final class StringRes2 {
    public static final int tag_flag = R.string.tag_flag;
}
