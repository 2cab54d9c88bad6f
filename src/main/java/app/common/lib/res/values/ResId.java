package app.common.lib.res.values;

import cn.selvorix.R;

/** The app's id resources under the names the filter list uses. */
public final class ResId {
    public static final int filterList = R.id.filterList;
    public static final int tab_layout = R.id.tab_layout;
    public static final int groups = R.id.groups;

    private ResId() {
    }
}
