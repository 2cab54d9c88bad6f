package app.nativead.ui;

import cn.selvorix.R;

/** The layouts of the ad views. */
public final class LayoutRes {
    public static final int ad_loading_dialog_layout = R.layout.ad_loading_dialog_layout;
    public static final int ad_loading_view = R.layout.ad_loading_view;
}
