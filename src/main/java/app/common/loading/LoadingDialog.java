/*
 * Builds a loading dialog from an inflated layout. Callers set flags on the nested Builder and
 * then call create, which inflates the layout, applies the dialog style, shows or hides the tip
 * label and copies the cancel and dim settings onto a new dialog. The settings live in public
 * fields, so they can also be assigned directly. By default the dialog cannot be cancelled, dims
 * what lies behind it and shows its message.
 */
package app.common.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import cn.selvorix.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public Context context;
        /**
         * No setter exists for this field, so it changes only by direct assignment; create hands
         * it to the label unchanged whenever showMessage is true.
         */
        public String message;
        public boolean showMessage = true;
        public boolean cancelable = false;
        public boolean canceledOnTouchOutside = false;
        public boolean dimBackground = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCanceledOnTouchOutside(boolean val) {
            this.canceledOnTouchOutside = val;
            return this;
        }

        public Builder setCancelable(boolean val) {
            this.cancelable = val;
            return this;
        }
        
        public Builder setDimBackground(boolean dimBackground) {
            this.dimBackground = dimBackground;
            return this;
        }

        public Builder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        /**
         * Each call inflates a fresh view tree and builds a new dialog, so one Builder can produce
         * several independent dialogs; nothing here shows the dialog.
         */
        public LoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_loading, null);

            LoadingDialog loadingDialog = new LoadingDialog(context, R.style.MyDialogStyle);
            TextView tipTextView = layout.findViewById(Ids.tipTextView);
            
            if (showMessage) {
                tipTextView.setText(message);
            } else {
                tipTextView.setVisibility(View.GONE);
            }
            
            loadingDialog.setContentView(layout);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Dimming is removed only when it has been turned off. If getWindow returns null, the
            // setting is dropped without error.
            if (!dimBackground && loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            
            return loadingDialog;
        }
    }
}
