package app.cache.item;

import cn.selvorix.R;

/** The view ids that the wallpaper screens read under this name: the app's R.id. */
public final class ResIds {
    public static final int cl_root_view = R.id.cl_root_view;
    public static final int downloading = R.id.downloading;
    public static final int fail_iv = R.id.fail_iv;
    public static final int fail_tv = R.id.fail_tv;
    public static final int img_thumb = R.id.img_thumb;
    public static final int ivBack = R.id.ivBack;
    public static final int list_player_root = R.id.list_player_root;
    public static final int lottie_view = R.id.lottie_view;
    public static final int rlContent = R.id.rlContent;
    public static final int root_view = R.id.root_view;
    public static final int rv_tab_Classify = R.id.rv_tab_Classify;
    public static final int vp_template = R.id.vp_template;
    public static final int zhanwei_01 = R.id.zhanwei_01;
    public static final int zhanwei_02 = R.id.zhanwei_02;

    private ResIds() {
    }
}
