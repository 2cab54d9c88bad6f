package selvorix;

import cn.selvorix.R;

/** The video trimmer's view ids (layouts layout_crop_video_trimmer and layout_story_crop). */
public final class Ids {
    public static final int iv_pause = R.id.iv_pause;
    public static final int mZoomVideoView = R.id.mZoomVideoView;
    public static final int range_view = R.id.range_view;
    public static final int recycler_view_trimmer = R.id.recycler_view_trimmer;
    public static final int trimmer_view = R.id.trimmer_view;
    public static final int video_view = R.id.video_view;

    private Ids() {
    }
}
