package app.nativead.ui;

import cn.selvorix.R;

/** The layouts of the native ad card (AdCardView), landscape and portrait media. */
public final class LayoutRes {
    public static final int ad_big_ad_item = R.layout.ad_big_ad_item;
    public static final int ad_big_ad_item_vertical = R.layout.ad_big_ad_item_vertical;
}
