package app.media.res;

/** Layouts of the shared confirm dialog. */
public final class CountingInputStream {
    public static final int layout_dialog_common_confirm = cn.selvorix.R.layout.layout_dialog_common_confirm;
}
