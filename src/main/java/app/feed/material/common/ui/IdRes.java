package app.feed.material.common.ui;

import cn.selvorix.R;

/** The views the material card looks up. */
public final class IdRes {
    public static final int author_container = R.id.author_container;
    public static final int author_name = R.id.author_name;
    public static final int author_photo = R.id.author_photo;
    public static final int classic_keyword = R.id.classic_keyword;
    public static final int iv_need_buy_tip = R.id.iv_need_buy_tip;
    public static final int like_btn = R.id.like_btn;
    public static final int like_layout_container = R.id.like_layout_container;
    public static final int like_user_times = R.id.like_user_times;
    public static final int material_banner_container_view = R.id.material_banner_container_view;
    public static final int material_banner_view = R.id.material_banner_view;
}
