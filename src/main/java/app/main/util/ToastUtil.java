package app.main.util;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast; does nothing without a context. */
public final class ToastUtil {

    public static void show(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
