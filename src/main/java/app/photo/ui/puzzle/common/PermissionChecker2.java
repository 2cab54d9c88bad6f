package app.photo.ui.puzzle.common;

import cn.selvorix.R;

/** The layouts that the collage background list reads under this name: the app's R.layout. */
public final class PermissionChecker2 {
    public static final int item_puzzle_background_pic = R.layout.item_puzzle_background_pic;

    private PermissionChecker2() {
    }
}
