package app.collage.editor.core.ui;

import cn.selvorix.R;

/** The view ids that the collage picker's pages read under this name: the app's R.id. */
public final class ViewIds {
    public static final int recyclerView = R.id.recyclerView;
    public static final int resource_exception_layout = R.id.resource_exception_layout;

    private ViewIds() {
    }
}
