package selvorix;

import cn.selvorix.R;

/** The video trimmer's pictures: its handles, progress bar and the length label's background. */
public final class Drawables {
    public static final int ic_trim_left = R.drawable.ic_trim_left;
    public static final int ic_trim_progress_bar = R.drawable.ic_trim_progress_bar;
    public static final int ic_trim_right = R.drawable.ic_trim_right;
    public static final int ic_trim_text_bg = R.drawable.ic_trim_text_bg;

    private Drawables() {
    }
}
