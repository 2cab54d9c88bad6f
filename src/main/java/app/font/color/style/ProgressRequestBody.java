package app.font.color.style;

import cn.selvorix.R;

/** The view ids of the text colour list, as this package names them. */
public final class ProgressRequestBody {
    public static final int tc_view = R.id.tc_view;
}
