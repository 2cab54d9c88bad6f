package selvorix;

import cn.selvorix.R;

/** The video trimmer's texts. */
public final class Strings {
    public static final int trim_video_limit = R.string.trim_video_limit;
    public static final int trim_video_not_support = R.string.trim_video_not_support;

    private Strings() {
    }
}
