/*
 * Wraps Dialog.show and Dialog.dismiss so callers need not check state first. Both calls read the
 * window type, and for attached dialogs they unwrap one ContextWrapper layer to find the owning
 * Activity and stop if it is going away. Any Throwable raised along the way is swallowed, so
 * neither method ever throws.
 */
package app.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.link.route.deeplink.StringDecoder;

/**
 * Shared dialog helpers that show and dismiss dialogs safely.
 */
public class DialogUtils {

    static {
        StringDecoder.decode("JQNYOQIGP008ARI=");
    }

    /**
     * Shows the dialog unless it is already showing or its activity is finishing or destroyed.
     *
     * @return whether the dialog was shown
     */
    public static boolean showSafely(@Nullable final Dialog dialog) {
        if (dialog == null)
            return false;
        try {
            // If getWindow() returns null here, the resulting exception is caught below and the
            // method returns false.
            boolean isAttachedDialog = (dialog.getWindow().getAttributes().type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
            if (isAttachedDialog) {
                Context context = dialog.getContext();
                // Only one wrapper layer is removed, so a context wrapped twice is not seen as an
                // Activity and the show is refused.
                if (context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }

                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return false;
                    }
                } else {
                    // An attached dialog whose context does not resolve to an Activity is never
                    // shown.
                    return false;
                }
            }

            if (dialog.isShowing()) {
                return false;
            } else {
                dialog.show();
                return true;
            }
        } catch (Throwable throwable) {

        }
        // Reached only when a Throwable was caught above.
        return false;
    }

    public static void dismissSafely(@Nullable final Dialog dialog) {
        if (dialog == null)
            return;

        try {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            boolean isAttachedDialog = (window.getAttributes().type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
            if (isAttachedDialog) {
                Context context = dialog.getContext();
                if (context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    // Unlike showSafely, a destroyed but not finishing activity, or a non-Activity
                    // context, does not block the dismiss.
                    if (activity.isFinishing()) {
                        return;
                    }
                }
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
                // Listeners are cleared only when the dialog was showing; a dialog that was not
                // showing keeps all its listeners.
                dialog.setOnDismissListener(null);
                dialog.setOnShowListener(null);
                dialog.setOnKeyListener(null);
                dialog.setOnCancelListener(null);
            }
        } catch (Throwable throwable) {

        }
    }
}
