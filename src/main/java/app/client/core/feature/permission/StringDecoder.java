package app.client.core.feature.permission;

import cn.selvorix.R;

/** The permission page's animations under the names it reads. */
public final class StringDecoder {
    public static final int slide_in_from_bottom = R.anim.slide_in_from_bottom;
    public static final int slide_out_to_bottom = R.anim.slide_out_to_bottom;
    public static final int no_animation = R.anim.no_animation;
}
