package selvorix;

import cn.selvorix.R;

/** The video trimmer's layouts. */
public final class Layouts {
    public static final int layout_crop_video_trimmer = R.layout.layout_crop_video_trimmer;
    public static final int layout_story_crop = R.layout.layout_story_crop;

    private Layouts() {
    }
}
