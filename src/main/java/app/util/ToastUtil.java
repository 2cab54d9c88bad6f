package app.util;

import android.content.Context;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        app.common.base.util.ToastUtil.show(context, message);
    }

    public static void show(Context context, int messageRes) {
        if (context != null) show(context, context.getString(messageRes));
    }
}
