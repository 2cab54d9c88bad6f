/*
 * Wraps a plain AlertDialog built from a shared confirm layout, with a title, an optional
 * description, and confirm and close buttons that report to one listener. Everything is built in
 * the constructor; show, dismiss and isShowing then act on the stored dialog.
 */
package app.dialog.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.common.DialogUtils;
import app.media.util.DisplayUtil;
import cn.selvorix.R;


public class ConfirmDialog {

    public interface AppConfig {
        void onConfirmed();

        void onCancelled();
    }

    public AppConfig listener;
    public TextView confirmButton;
    public AlertDialog dialog;

    public ConfirmDialog(Context context,
                         CharSequence contentTitle,
                         CharSequence contentDesc,
                         AppConfig listener) {
        this.listener = listener;
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_common_confirm, null, false);
        dialog = new AlertDialog.Builder(context).setView(rootView).create();
        // The dialog is not cancelable, so the back key and outside touches leave it open and only
        // the buttons close it.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // A transparent window background plus 26 dp side padding lets the layout's own
            // background show, with that margin from each screen edge.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getDecorView().setPadding(DisplayUtil.dpToPx(context, 26.0F), 0, DisplayUtil.dpToPx(context, 26.0F), 0);
        }

        TextView contentTitleView = rootView.findViewById(R.id.common_confirm_dialog_title);
        contentTitleView.setText(contentTitle);
        // A null or empty description hides its view entirely rather than leaving an empty line.
        if (TextUtils.isEmpty(contentDesc)) {
            rootView.findViewById(R.id.common_confirm_dialog_desc).setVisibility(View.GONE);
        } else {
            TextView contentDescView = rootView.findViewById(R.id.common_confirm_dialog_desc);
            contentDescView.setText(contentDesc);
        }

        confirmButton = rootView.findViewById(R.id.common_confirm_dialog_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the button does nothing, not even dismiss. Otherwise the
                // listener runs before the dialog closes.
                if (ConfirmDialog.this.listener != null) {
                    ConfirmDialog.this.listener.onConfirmed();
                    dismiss();
                }
            }
        });
        rootView.findViewById(R.id.common_confirm_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same rule holds for the close button, which reports onCancelled.
                if (ConfirmDialog.this.listener != null) {
                    ConfirmDialog.this.listener.onCancelled();
                    dismiss();
                }
            }
        });
    }

    public void dismiss() {
        DialogUtils.dismissSafely(dialog);
    }

    /**
     * Also returns false when the public dialog field has been set to null.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        DialogUtils.showSafely(dialog);
    }
}
