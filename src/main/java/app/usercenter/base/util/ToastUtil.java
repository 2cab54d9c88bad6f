package app.usercenter.base.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    /** Shows a short (0) or long (1) toast. */
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
