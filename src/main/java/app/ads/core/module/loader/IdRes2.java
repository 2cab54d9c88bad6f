package app.ads.core.module.loader;

import cn.selvorix.R;

/** The view ids of the face-effect privacy dialog, as PrivacyDialogFragment names them. */
public final class IdRes2 {
    public static final int fl_close = R.id.fl_close;
    public static final int privacy_layout = R.id.privacy_layout;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_continue = R.id.tv_continue;
    public static final int tv_desc = R.id.tv_desc;
}
