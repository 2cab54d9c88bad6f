package com.camera.app.res;

import cn.selvorix.R;

/** View ids NotSupportDialog reads under this name. */
public final class AdEventCallback {
    public static final int close_btn = R.id.close_btn;
    public static final int confirm_btn = R.id.confirm_btn;
    public static final int desc_view = R.id.desc_view;
    public static final int img_title = R.id.img_title;
}
