package app.feed.material.common.ui;

import cn.selvorix.R;

/** The material card's layout. */
public final class LayoutRes {
    public static final int feed_material_card_view = R.layout.feed_material_card_view;
}
