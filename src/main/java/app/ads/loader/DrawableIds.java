package app.ads.loader;

import cn.selvorix.R;

/**
 * The age seek bar's faces (sugar.AgeSeekBarView): one per age step, for each gender; the magic result list's item
 * backgrounds (AgeAdapter): the picked item's and the others'; the tap-position material list's picked frame (TabViewHolder).
 */
public final class DrawableIds {
    public static final int age_fusion_origin_bg = R.drawable.age_fusion_origin_bg;
    public static final int bg_header_tap_selected = R.drawable.bg_header_tap_selected;
    public static final int icon_young_female_5 = R.drawable.icon_young_female_5;
    public static final int icon_young_female_10 = R.drawable.icon_young_female_10;
    public static final int icon_young_female_20 = R.drawable.icon_young_female_20;
    public static final int icon_young_female_30 = R.drawable.icon_young_female_30;
    public static final int icon_young_female_40 = R.drawable.icon_young_female_40;
    public static final int icon_young_female_50 = R.drawable.icon_young_female_50;
    public static final int icon_young_female_60 = R.drawable.icon_young_female_60;
    public static final int icon_young_female_70 = R.drawable.icon_young_female_70;
    public static final int icon_young_female_80 = R.drawable.icon_young_female_80;
    public static final int icon_young_male_5 = R.drawable.icon_young_male_5;
    public static final int icon_young_male_10 = R.drawable.icon_young_male_10;
    public static final int icon_young_male_20 = R.drawable.icon_young_male_20;
    public static final int icon_young_male_30 = R.drawable.icon_young_male_30;
    public static final int icon_young_male_40 = R.drawable.icon_young_male_40;
    public static final int icon_young_male_50 = R.drawable.icon_young_male_50;
    public static final int icon_young_male_60 = R.drawable.icon_young_male_60;
    public static final int icon_young_male_70 = R.drawable.icon_young_male_70;
    public static final int icon_young_male_80 = R.drawable.icon_young_male_80;
    public static final int rectangle_ff4600_10dp = R.drawable.rectangle_ff4600_10dp;
}
