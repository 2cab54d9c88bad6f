package app.ads.loader;

import cn.selvorix.R;

// Drawable ids of the result page headers and the face function cards, by their names.
public final class ByteDecoder {
    public static final int ic_header_result_magic_face_value = R.drawable.ic_header_result_magic_face_value;
    public static final int ic_header_result_magic_gender = R.drawable.ic_header_result_magic_gender;
    public static final int ic_header_result_magic_face = R.drawable.ic_header_result_magic_face;
    public static final int icon_change_gender_man = R.drawable.icon_change_gender_man;
    public static final int icon_change_gender_woman = R.drawable.icon_change_gender_woman;
    public static final int icon_grow_old_now = R.drawable.icon_grow_old_now;
}
