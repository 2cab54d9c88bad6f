package com.common.lib.share.picker;

import cn.selvorix.R;

/** The share picker's dimensions. */
public final class ShareDimens {
    public static final int dimen_10dp = R.dimen.dimen_10dp;
}
