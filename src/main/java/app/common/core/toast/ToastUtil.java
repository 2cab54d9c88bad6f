package app.common.core.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts from a text or a string resource. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int messageRes) {
        if (context == null) {
            return;
        }
        show(context, context.getString(messageRes));
    }
}
