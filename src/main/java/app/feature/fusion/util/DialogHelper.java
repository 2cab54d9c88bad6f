package app.feature.fusion.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import cn.selvorix.R;

/** The result page's waiting dialog (with its progress) and its prompt when a photo has no usable face. */
public final class DialogHelper {
    private ProgressDialog dialog;
    private Runnable callback;

    // run when the user cancels the waiting dialog
    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void showDialog(Activity activity, int percent, boolean cancelable) {
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
            dialog.setOnCancelListener(d -> {
                if (callback != null) {
                    callback.run();
                }
            });
        }
        dialog.setCancelable(cancelable);
        dialog.setProgress(percent);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // no face found, or more faces than the function works on
    public static void showPrompt(Activity activity, int faceCount) {
        Toast.makeText(activity, faceCount == 0 ? R.string.no_face_tip : R.string.fusion_one_face, Toast.LENGTH_SHORT).show();
    }
}
