package ad.reward.view;

import cn.selvorix.R;

/** The GroMore native ad layouts, as the bindings in app/ads/nativead/binding name them. */
public final class LayoutRes {
    public static final int mediation_gromore_native_ad_default_express = R.layout.mediation_gromore_native_ad_default_express;
    public static final int mediation_gromore_native_ad_default_group_pic = R.layout.mediation_gromore_native_ad_default_group_pic;
    public static final int mediation_gromore_native_ad_default_large_pic = R.layout.mediation_gromore_native_ad_default_large_pic;
    public static final int mediation_gromore_native_ad_default_large_video = R.layout.mediation_gromore_native_ad_default_large_video;
    public static final int mediation_gromore_native_ad_default_small_pic = R.layout.mediation_gromore_native_ad_default_small_pic;
    public static final int mediation_gromore_native_ad_default_vertical_pic = R.layout.mediation_gromore_native_ad_default_vertical_pic;
}
