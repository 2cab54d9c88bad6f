package com.app.main;

import cn.selvorix.R;

/** Strings of the share handlers, as this package names them. */
public final class AdManager {
    public static final int share = R.string.share;
}
