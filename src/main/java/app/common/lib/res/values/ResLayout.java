package app.common.lib.res.values;

import cn.selvorix.R;

/** The app's layout resources under the names the filter list uses. */
public final class ResLayout {
    public static final int filter_list_view = R.layout.filter_list_view;

    private ResLayout() {
    }
}
