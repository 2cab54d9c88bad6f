package com.camera.app.res;

import cn.selvorix.R;

/** Styles NotSupportDialog reads under this name. */
public final class StringDecoder {
    public static final int dialog = R.style.dialog;
    public static final int square_moment_report_dialog_style = R.style.square_moment_report_dialog_style;
}
