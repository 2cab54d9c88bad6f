package app.font.color.style;

import cn.selvorix.R;

/** The layouts of the text colour list, as this package names them. */
public final class ProgressCallback {
    public static final int font_color_item_view = R.layout.font_color_item_view;
}
