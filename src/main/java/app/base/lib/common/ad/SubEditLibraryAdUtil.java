package app.base.lib.common.ad;

import app.analytics3.AppUtils;
import cn.selvorix.R;

/** The editor library's recommendation: the text its recommend dialog shows and lets the user copy. */
public final class SubEditLibraryAdUtil {
    private SubEditLibraryAdUtil() {
    }

    public static String getRecommendText() {
        return AppUtils.getContext().getString(R.string.editor_recommend_text);
    }
}
