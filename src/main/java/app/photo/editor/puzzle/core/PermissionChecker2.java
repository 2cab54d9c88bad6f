package app.photo.editor.puzzle.core;

import cn.selvorix.R;

/** The layouts that the collage layout list reads under this name: the app's R.layout. */
public final class PermissionChecker2 {
    public static final int item_puzzle_layout = R.layout.item_puzzle_layout;
    public static final int item_puzzle_layout_random = R.layout.item_puzzle_layout_random;

    private PermissionChecker2() {
    }
}
