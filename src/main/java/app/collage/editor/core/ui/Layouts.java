package app.collage.editor.core.ui;

import cn.selvorix.R;

/** The layouts that the collage picker's pages read under this name: the app's R.layout. */
public final class Layouts {
    public static final int fragment_display_layout = R.layout.fragment_display_layout;

    private Layouts() {
    }
}
