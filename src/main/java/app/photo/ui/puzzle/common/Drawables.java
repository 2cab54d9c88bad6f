package app.photo.ui.puzzle.common;

import cn.selvorix.R;

/** The drawables that the collage background list reads under this name: the app's R.drawable. */
public final class Drawables {
    public static final int a_logo_app_placeholder_icon = R.drawable.a_logo_app_placeholder_icon;
    public static final int common_bac_selected_border = R.drawable.common_bac_selected_border;

    private Drawables() {
    }
}
