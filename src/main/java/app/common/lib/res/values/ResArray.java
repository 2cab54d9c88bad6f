package app.common.lib.res.values;

import cn.selvorix.R;

/** The app's array resources under the names the filter list uses. */
public final class ResArray {
    public static final int cut_filter_array = R.array.cut_filter_array;

    private ResArray() {
    }
}
