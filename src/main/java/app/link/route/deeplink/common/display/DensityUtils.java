package app.link.route.deeplink.common.display;

import android.content.Context;

import app.media.util.DisplayUtil;

/** Screen size and dp conversion in whole pixels, as the stroke widths of the eraser use them. */
public class DensityUtils {
    public static int getScreenWidth(Context context) {
        return DisplayUtil.screenWidth(context);
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtil.dpToPx(context, dp);
    }
}
