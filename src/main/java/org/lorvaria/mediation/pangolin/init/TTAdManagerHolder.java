package org.lorvaria.mediation.pangolin.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.TTImage;

import java.util.List;

import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;

/**
 * The Pangolin network's helpers (written from the Pangolin initializer's and adapters' calls): the app's name for
 * the SDK, its load errors in the mediation's terms, the ad's picture addresses, and the screen and express-ad sizes
 * that the requests ask for.
 */
public final class TTAdManagerHolder {
    /** The screen's size in pixels, once read (getDisplayMetrics). */
    public static int widthPixels;
    public static int heightPixels;
    /** The express ad's size in dp, as computeExpressAdWidth worked it out. */
    public static int expressAdWidthDp;
    public static int expressAdHeightDp;

    private TTAdManagerHolder() {
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? context.getPackageName() : label.toString();
    }

    public static NameValue getErrorCode(int code, String message) {
        // every SDK error is the core's load failure
        return new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage, String.valueOf(code), message);
    }

    public static String getImageUrlOrEmpty(TTImage image) {
        return image == null || !image.isValid() ? "" : image.getImageUrl();
    }

    public static <T> T getOrNull(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static void getDisplayMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The express ad's size in dp: the given width (else the screen's) less the margin, and the given height (0: the SDK's own). */
    public static void computeExpressAdWidth(Context context, int margin, int width, int height) {
        if (widthPixels == 0 || heightPixels == 0) {
            getDisplayMetrics(context);
        }
        int widthDp = width > 0 ? width : px2dip(context, widthPixels);
        expressAdWidthDp = Math.max(0, widthDp - margin);
        expressAdHeightDp = Math.max(0, height);
    }
}
