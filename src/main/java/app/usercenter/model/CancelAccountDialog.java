/*
 * Shows a confirmation dialog for cancelling the account, pinned full-width to the bottom of the
 * screen. onCreateView styles the dialog window and inflates the layout from getLayoutId,
 * onViewCreated wires the two text views to the static click handlers, and each handler dismisses
 * the dialog before forwarding the click to its listener field.
 */
package app.usercenter.model;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * 注销账号确认弹窗
 */
public final class CancelAccountDialog extends DialogFragment {

    public static final Companion Companion = new Companion();
    /**
     * Both listeners are read at click time, so they can be set after the dialog is shown; a null
     * listener leaves a tap that only dismisses.
     */
    public View.OnClickListener logoutListener;
    public View.OnClickListener thinkAgainListener;

    /**
     * Dismisses with state loss allowed, so a tap after the host has saved its state does not
     * throw, then passes the same clicked view on to thinkAgainListener.
     */
    public static final void onThinkAgainClicked(CancelAccountDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
        View.OnClickListener thinkAgainListener = dialog.thinkAgainListener;
        if (thinkAgainListener != null) {
            thinkAgainListener.onClick(view);
        }
    }

    public static final void onLogoutClicked(CancelAccountDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
        View.OnClickListener logoutListener = dialog.logoutListener;
        if (logoutListener != null) {
            logoutListener.onClick(view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The no-title feature must be requested before any content is added, which is why it
            // comes first in onCreateView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog dialog2 = getDialog();
        Window window = dialog2 == null ? null : dialog2.getWindow();
        // With no window there is nothing to style, and returning null gives the fragment no view,
        // so onViewCreated is not called and the buttons stay unwired.
        if (window == null) return null;
        // Zero decor padding, MATCH_PARENT width and BOTTOM gravity make the layout span the
        // screen edge to edge along the bottom, shown and hidden with the bottom-sheet animation
        // style.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            dialog3.setCancelable(false);
        }
        Dialog dialog4 = getDialog();
        if (dialog4 != null) {
            dialog4.setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(getLayoutId(), viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // getView() here is the view just returned by onCreateView; if the layout has no such id,
        // that button simply gets no listener.
        TextView tvThinkAgain = (TextView) (getView() == null ? null : getView().findViewById(cn.selvorix.R.id.tvThinkAgain));
        if (tvThinkAgain != null) {
            tvThinkAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    CancelAccountDialog.onThinkAgainClicked(CancelAccountDialog.this, v);
                }
            });
        }
        TextView tvLogout = (TextView) (getView() == null ? null : getView().findViewById(cn.selvorix.R.id.tvLogout));
        if (tvLogout != null) {
            tvLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    CancelAccountDialog.onLogoutClicked(CancelAccountDialog.this, v);
                }
            });
        }
    }

    public final int getLayoutId() {
        return cn.selvorix.R.layout.dialog_cancelation_account;
    }

    public final void setLogoutListener(View.OnClickListener listener) {
        logoutListener = listener;
    }

    public static final class Companion {
        public Companion() {
        }

        public final CancelAccountDialog newInstance() {
            return new CancelAccountDialog();
        }
    }
}
