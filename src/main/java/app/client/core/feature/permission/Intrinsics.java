package app.client.core.feature.permission;

import cn.selvorix.R;

/** The permission page's layout under the name the page reads. */
public final class Intrinsics {
    public static final int activity_empty = R.layout.activity_empty;
}
