package com.common.lib.share.picker;

import cn.selvorix.R;

/** The share picker's colours. */
public final class ShareColors {
    public static final int social_mask_color = R.color.social_mask_color;
}
