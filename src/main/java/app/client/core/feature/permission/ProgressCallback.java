package app.client.core.feature.permission;

import cn.selvorix.R;

/** The permission page's view ids under the names it reads. */
public final class ProgressCallback {
    public static final int fragment_container = R.id.fragment_container;
}
