package app.ads.loader;

import cn.selvorix.R;

/** The layouts of the photo transition loading dialog, as PermissionChecker2 names it, of the magic result views, of the tap-position view and its list (item_tap_position_view is layout sc) of the tricks result page and of the tap-position result views (ResultView, FullScreenLoadingView). */
public final class LayoutRes {
    public static final int dialog_photo_transition = R.layout.dialog_photo_transition;
    public static final int fragment_preview_result = R.layout.fragment_preview_result;
    public static final int general_full_screen_loading_view = R.layout.general_full_screen_loading_view;
    public static final int general_result_view = R.layout.general_result_view;
    public static final int general_tap_position_view = R.layout.general_tap_position_view;
    public static final int item_header_result_tap = R.layout.item_header_result_tap;
    public static final int item_material_tap_view = R.layout.item_material_tap_view;
    public static final int item_tap_position_view = R.layout.sc;
    public static final int layout_custom_seek_bar = R.layout.layout_custom_seek_bar;
    public static final int layout_result_list = R.layout.layout_result_list;
    public static final int layout_result_pic = R.layout.layout_result_pic;
    public static final int layout_result_progress = R.layout.layout_result_progress;
}
