package app.core.common.ui;

import android.content.Context;
import android.widget.Toast;

/** Toasts from string resources or text, short unless a duration is given. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showToast(Context context, int messageRes) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), messageRes, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }
}
