package app.photo.editor.puzzle.core;

import cn.selvorix.R;

/** The drawables that the collage layout list reads under this name: the app's R.drawable. */
public final class Drawables {
    public static final int common_bac_selected_border = R.drawable.common_bac_selected_border;
    public static final int common_bac_unselected_border = R.drawable.common_bac_unselected_border;
    public static final int puzzle_icon_random = R.drawable.puzzle_icon_random;

    private Drawables() {
    }
}
