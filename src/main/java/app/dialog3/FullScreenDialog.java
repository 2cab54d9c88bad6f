/*
 * A no-title Dialog that is cancelable by back and by outside touch, and whose window is restyled
 * every time content is set. sizeStyle picks full-window or wrap-content size, so it has to be
 * assigned before setContentView to take effect. dismiss only proceeds while the dialog is showing
 * and any owning Activity is neither finishing nor destroyed.
 */
package app.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class FullScreenDialog extends Dialog {
    public Context context;

    public FullScreenDialog(Context context) {
        super(context);
        this.context = context;
        Resources res = context.getResources();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public enum SizeStyle {
        FULL_STYLE, HALF_FULL_STYLE
    }

    public SizeStyle sizeStyle = SizeStyle.FULL_STYLE;

    @Override
    public void dismiss() {
        // Only dismiss while the owning activity is still alive
        if (isShowing() && isActivityAlive()) {
            try {
                super.dismiss();
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onContentChanged() {
        // onContentChanged fires after each setContentView, which is why the window style is
        // reapplied here rather than once in the constructor.
        super.onContentChanged();
        applyWindowStyle();
    }

    public void applyWindowStyle() {
        Window dialogWindow = getWindow();
        if (dialogWindow == null)
            return;
        final int GRAD_DIM_COLOR = 0x00000000;

        dialogWindow.setBackgroundDrawable(new ColorDrawable(GRAD_DIM_COLOR));

        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        switch (sizeStyle) {
            case FULL_STYLE:
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                break;
            case HALF_FULL_STYLE:
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                break;
        }

        dialogWindow.setAttributes(params);

        // The translucent status flag is only added on API 19 and above, where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialogWindow.addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public final boolean isActivityAlive() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        // A context that is not an Activity has no lifecycle to check, so it counts as alive.
        return true;
    }
}
