package app.common.account.model;

import android.content.Context;
import android.widget.Toast;

/** The account screens' short toast. */
public final class ToastUtil {
    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
