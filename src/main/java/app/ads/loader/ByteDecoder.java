package app.ads.loader;

import cn.selvorix.R;

// Drawable ids of the result page headers and the face function cards, by their names.
public final class ByteDecoder {
    public static final int ic_header_result_magic_face_value = R.drawable.ic_header_result_magic_face_value;
    public static final int ic_header_result_magic_gender = R.drawable.ic_header_result_magic_gender;
    public static final int ic_header_result_magic_face = R.drawable.ic_header_result_magic_face;
    public static final int icon_cartoon_ac = R.drawable.icon_cartoon_ac;
    public static final int icon_cartoon_face1 = R.drawable.icon_cartoon_face1;
    public static final int icon_cartoon_face1_3d = R.drawable.icon_cartoon_face1_3d;
    public static final int icon_cartoon_face_now = R.drawable.icon_cartoon_face_now;
    public static final int icon_grow_old_1 = R.drawable.icon_grow_old_1;
    public static final int icon_grow_old_2 = R.drawable.icon_grow_old_2;
    public static final int icon_grow_old_3 = R.drawable.icon_grow_old_3;
    public static final int icon_young_1 = R.drawable.icon_young_1;
    public static final int icon_young_2 = R.drawable.icon_young_2;
    public static final int icon_young_3 = R.drawable.icon_young_3;
    public static final int icon_young_now = R.drawable.icon_young_now;
    public static final int icon_change_gender_man = R.drawable.icon_change_gender_man;
    public static final int icon_change_gender_woman = R.drawable.icon_change_gender_woman;
    public static final int icon_grow_old_now = R.drawable.icon_grow_old_now;
    public static final int select_face_shader = R.drawable.select_face_shader;
    public static final int unselect_face_sign = R.drawable.unselect_face_sign;
}
