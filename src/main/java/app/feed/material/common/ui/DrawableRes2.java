package app.feed.material.common.ui;

import cn.selvorix.R;

/** The material card's placeholders. */
public final class DrawableRes2 {
    public static final int a_logo_app_placeholder_icon_cut_detail = R.drawable.a_logo_app_placeholder_icon_cut_detail;
    public static final int profile_photo_place_holder = R.drawable.profile_photo_place_holder;
}
