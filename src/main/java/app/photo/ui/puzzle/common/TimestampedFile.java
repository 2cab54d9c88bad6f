package app.photo.ui.puzzle.common;

import cn.selvorix.R;

/** The view ids that the collage background list reads under this name: the app's R.id. */
public final class TimestampedFile {
    public static final int iv_background = R.id.iv_background;
    public static final int iv_selected = R.id.iv_selected;
    public static final int rarl_color = R.id.rarl_color;
    public static final int support_skbar_progress = R.id.support_skbar_progress;
    public static final int img_select = R.id.img_select;
    public static final int obscuration_view = R.id.obscuration_view;
    public static final int img_download_flag = R.id.img_download_flag;

    private TimestampedFile() {
    }
}
