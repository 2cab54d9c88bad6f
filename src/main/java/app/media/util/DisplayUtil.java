package app.media.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import java.util.Locale;

public final class DisplayUtil {

    private DisplayUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int screenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int screenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = metrics(context);
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static Point getScreenSize() {
        return getScreenSize(null);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Status bar plus a header of the given height in dp. */
    public static int getStatusBarHeight(Context context, float headerDp) {
        return getStatusBarHeight(context) + dpToPx(context, headerDp);
    }

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** Whether a window may be shown on this context (an activity that is still alive). */
    public static boolean canShow(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
