package app.nativead.ui;

import cn.selvorix.R;

/** The view ids the ad views look up. */
public final class IdRes2 {
    public static final int ad_loading_tips = R.id.ad_loading_tips;
    public static final int ad_loading_view = R.id.ad_loading_view;
    public static final int loading_text = R.id.loading_text;
    public static final int lottie_layout = R.id.lottie_layout;
    public static final int lottie_view = R.id.lottie_view;
    public static final int tv_maybe_see_ad = R.id.tv_maybe_see_ad;
    public static final int tv_process = R.id.tv_process;
}
