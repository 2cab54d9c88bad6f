package app.media.res;

/** View ids of the shared confirm dialog. */
public final class AdEventCallback {
    public static final int common_confirm_dialog_title = cn.selvorix.R.id.common_confirm_dialog_title;
    public static final int common_confirm_dialog_desc = cn.selvorix.R.id.common_confirm_dialog_desc;
    public static final int common_confirm_dialog_confirm = cn.selvorix.R.id.common_confirm_dialog_confirm;
    public static final int common_confirm_dialog_close = cn.selvorix.R.id.common_confirm_dialog_close;
}
