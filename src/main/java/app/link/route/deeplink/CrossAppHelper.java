/*
 * Keeps one application context and one optional Callback2 in static fields, and maps each
 * PhotoApp constant to an Android package name. init sets the context only once, and later calls
 * are ignored.
 */
package app.link.route.deeplink;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CrossAppHelper {
    public static Context appContext = null;
    public static Callback2 callback = null;

    /**
     * Stored by setCallback and returned by getCallback. It looks up string values by key and
     * receives start and end events carrying a code and extras.
     */
    public interface Callback2 {
        String getValue(@NonNull String key);

        void onEnd(int code, Bundle extras);

        void onStart(int code, Bundle extras);
    }

    public enum PhotoApp {
        PICKU,
        BBPT,
        XINLV,
        XIUYING,
        QINGXIU,
        NIPAI,
        QINGHOU,
        SELVORIX,
        HUAHAI,
        MINOMEX,
        TIANXIU
    }

    /**
     * The first call with a non-null context wins. The application context is preferred so that a
     * short-lived Activity is not held, and the given context is kept only when it has none.
     */
    public static void init(Context context) {
        if (appContext != null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (context.getApplicationContext() == null) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setCallback(Callback2 newCallback) {
        callback = newCallback;
    }

    @Nullable
    public static Callback2 getCallback() {
        return callback;
    }

    /**
     * Only SELVORIX maps to the package checked here, so this is true exactly when SELVORIX is
     * among the arguments. No arguments gives false.
     */
    public static boolean hasSelvorixApp(@NonNull PhotoApp... photoApps) {
        for (PhotoApp photoApp : photoApps) {
            if ("cn.selvorix".equals(getPackageName(photoApp))) {
                return true;
            }
        }
        return false;
    }

    public static String getPackageName(@NonNull PhotoApp photoApp) {
        switch (photoApp) {
            case PICKU:
                return "com.swifthawk.picku.free";
            case BBPT:
                return "com.ptu.photoeditor";
            case XINLV:
                return "cn.xinlv.photoeditor";
            case XIUYING:
                return "cn.xiuying.photoeditor.free";
            case QINGXIU:
                return "com.qingxiu.photo.editor";
            case NIPAI:
                return "com.nipai";
            case QINGHOU:
                return "cn.qinghou";
            case SELVORIX:
                return "cn.selvorix";
            case HUAHAI:
                return "cn.zzfx.huahai";
            case MINOMEX:
                return "com.rouandroid.gprojects";
            case TIANXIU:
                return "com.tianandroid.xprojects";
            default:
                // Not reached for the current constants. A null photoApp throws
                // NullPointerException at the switch before getting here.
                return "";
        }
    }
}
