package app.common.lib.res.values;

import cn.selvorix.R;

/** The app's string resources under the names the filter list uses. */
public final class ResString {
    public static final int original = R.string.original;
    public static final int store_download_fail = R.string.store_download_fail;

    private ResString() {
    }
}
