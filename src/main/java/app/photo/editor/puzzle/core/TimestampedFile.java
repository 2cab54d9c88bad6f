package app.photo.editor.puzzle.core;

import cn.selvorix.R;

/** The view ids that the collage layout list reads under this name: the app's R.id. */
public final class TimestampedFile {
    public static final int rarl_random = R.id.rarl_random;
    public static final int iv_random = R.id.iv_random;
    public static final int puzzle = R.id.puzzle;
    public static final int fl_selected = R.id.fl_selected;

    private TimestampedFile() {
    }
}
