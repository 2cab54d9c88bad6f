package app.common.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts for the screen bases. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
