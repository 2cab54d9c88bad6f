package app.studio.main.feature.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** The rating tip a page shows once a tip is pending; its listener hears when it closes. */
public final class TipDialog {
    public DialogInterface.OnDismissListener listener;
    public AlertDialog dialog;
    public String from;
    public int type;

    public final void setListener(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    public final void show(String from, Activity activity, int type, boolean cancelable) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        this.from = from;
        this.type = type;
        dialog = new AlertDialog.Builder(activity)
                .setMessage(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> {
                    if (listener != null) {
                        listener.onDismiss(d);
                    }
                })
                .create();
        dialog.show();
    }
}
