package app.ads.loader;

import cn.selvorix.R;

/** The AI trick pages' texts, by string id (read through app.media.util.StringDecoder). */
public final class Animation2 {
    public static final int cartoon_face = R.string.cartoon_face;
    public static final int cartoon_face_3d = R.string.cartoon_face_3d;
    public static final int cartoon_face_ac = R.string.cartoon_face_ac;
    public static final int forty_years_later = R.string.forty_years_later;
    public static final int now = R.string.now;
    public static final int ten_years_ago = R.string.ten_years_ago;
    public static final int thirty_years_later = R.string.thirty_years_later;
    public static final int tongyan = R.string.tongyan;
    public static final int twenty_years_ago = R.string.twenty_years_ago;
    public static final int twenty_years_later = R.string.twenty_years_later;
    public static final int preview_select_3d_cartoon = R.string.preview_select_3d_cartoon;
    public static final int preview_select_comic = R.string.preview_select_comic;
    public static final int preview_select_female_to_male = R.string.preview_select_female_to_male;
    public static final int preview_select_fusion_tips = R.string.preview_select_fusion_tips;
    public static final int preview_select_fusion_title = R.string.preview_select_fusion_title;
    public static final int preview_select_gender_tips = R.string.preview_select_gender_tips;
    public static final int preview_select_gender_title = R.string.preview_select_gender_title;
    public static final int preview_select_hand_drawn = R.string.preview_select_hand_drawn;
    public static final int preview_select_male_to_female = R.string.preview_select_male_to_female;
    public static final int preview_select_men_to_old = R.string.preview_select_men_to_old;
    public static final int preview_select_men_to_younger = R.string.preview_select_men_to_younger;
    public static final int preview_select_old_to_young_tips = R.string.preview_select_old_to_young_tips;
    public static final int preview_select_title_cartoon_face = R.string.preview_select_title_cartoon_face;
    public static final int preview_select_title_old_to_young = R.string.preview_select_title_old_to_young;
    public static final int preview_select_women_to_old = R.string.preview_select_women_to_old;
    public static final int preview_select_women_to_younger = R.string.preview_select_women_to_younger;
    public static final int transfer_desc_fusion = R.string.transfer_desc_fusion;
    public static final int tvTips = R.string.tvTips;
}
