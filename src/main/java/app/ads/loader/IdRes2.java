package app.ads.loader;

import cn.selvorix.R;

/**
 * The view ids of the photo transition loading dialog, as PermissionChecker2 names them, of the age trick list's holder,
 * of the tap-position list's item (app.tapposition.ui.CategoryPagerAdapter: the item layout sc's views) and its view (TapPositionView),
 * of the magic result views (sugar.AgeSeekBarView, AgeSelectorView, age/trick ActivityOwner and LambdaBase) of the tricks result page (ResultFragment)
 * and of the tap-position result views (app.tapposition.ui ResultView/PicResultView: layout general_result_view; FullScreenLoadingView).
 */
public final class IdRes2 {
    public static final int cl_half_loading_container = R.id.cl_half_loading_container;
    public static final int cl_header = R.id.cl_header;
    public static final int cl_reward_container = R.id.cl_reward_container;
    public static final int cl_root = R.id.cl_root;
    public static final int desc = R.id.desc;
    public static final int fl_ad_container = R.id.fl_ad_container;
    public static final int fl_container = R.id.fl_container;
    public static final int fl_content = R.id.fl_content;
    public static final int fl_icon_container = R.id.fl_icon_container;
    public static final int fl_loading_container = R.id.fl_loading_container;
    public static final int fl_origin_container = R.id.fl_origin_container;
    public static final int fl_top_container = R.id.fl_top_container;
    public static final int full_screen_loading = R.id.full_screen_loading;
    public static final int half_screen_loading = R.id.half_screen_loading;
    public static final int iv_icon = R.id.iv_icon;
    public static final int iv_image = R.id.iv_image;
    public static final int iv_origin = R.id.iv_origin;
    public static final int iv_pic = R.id.a19;
    public static final int iv_result = R.id.iv_result;
    public static final int iv_select = R.id.a1z;
    public static final int iv_transfer_pic = R.id.iv_transfer_pic;
    public static final int ivResultBack = R.id.ivResultBack;
    public static final int iv_vip_tips = R.id.iv_vip_tips;
    public static final int iv_water_mark = R.id.iv_water_mark;
    public static final int ll_unlock = R.id.a8g;
    public static final int ll_vip_unlock = R.id.ll_vip_unlock;
    public static final int ll_watch_video = R.id.ll_watch_video;
    public static final int ly_header = R.id.ly_header;
    public static final int rl_half_screen_retry_container = R.id.rl_half_screen_retry_container;
    public static final int rl_result_container = R.id.rl_result_container;
    public static final int root_view = R.id.root_view;
    public static final int rv_tap_position = R.id.rv_tap_position;
    public static final int save_button = R.id.save_button;
    public static final int seek_bar = R.id.seek_bar;
    public static final int statusBar = R.id.statusBar;
    public static final int tvFreeView = R.id.tvFreeView;
    public static final int tv_desc = R.id.tv_desc;
    public static final int tv_half_retry = R.id.tv_half_retry;
    public static final int tv_name = R.id.b0c;
    public static final int tv_num = R.id.tv_num;
    public static final int tv_result_desc = R.id.tv_result_desc;
    public static final int tv_ten_times_reward = R.id.tv_ten_times_reward;
    public static final int tv_title = R.id.tv_title;
    public static final int v_full_screen_top_space = R.id.v_full_screen_top_space;
    public static final int view_seek_bar = R.id.view_seek_bar;
}
