package app.dialog.recommend;

import android.content.Context;

/** The confirm dialog that explains a permission denied for good: its button opens the settings page, its close cancels. */
public class RationaleDialog extends ConfirmDialog {

    public interface DialogCallback {
        void onCancel();

        void onSettings();
    }

    public RationaleDialog(Context context, CharSequence title, CharSequence message, final DialogCallback callback) {
        super(context, title, message, new AppConfig() {
            @Override
            public void onConfirmed() {
                callback.onSettings();
            }

            @Override
            public void onCancelled() {
                callback.onCancel();
            }
        });
    }
}
