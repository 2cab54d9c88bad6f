/*
 * Presents a logout confirmation as a full-width panel anchored to the bottom of the screen, with
 * a logout button and a think-again button. onCreateView styles the dialog window and blocks
 * dismissal by back or an outside tap, so only the two buttons close it. onViewCreated wires both
 * buttons to static handlers. Each handler dismisses first and then calls whichever listener the
 * caller set through the setters.
 */
package app.dialog.recommend;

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

import cn.selvorix.R;

public final class LogoutFragment extends DialogFragment {
    public static final Companion Companion = new Companion();
    public View.OnClickListener logoutListener;
    public View.OnClickListener thinkAgainListener;

    public static final class Companion {
        public Companion() {
        }

        public final LogoutFragment newInstance() {
            return new LogoutFragment();
        }
    }

    /**
     * Dismisses even when no listener is set; a listener that is set receives the tapped view
     * after dismissal is requested.
     */
    public static final void onThinkAgainClicked(LogoutFragment fragment, View view) {
        fragment.dismissAllowingStateLoss();
        View.OnClickListener onClickListener = fragment.thinkAgainListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public static final void onLogoutClicked(LogoutFragment fragment, View view) {
        fragment.dismissAllowingStateLoss();
        View.OnClickListener onClickListener = fragment.logoutListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the content is added, which is why it
        // comes ahead of inflation.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog windowDialog = getDialog();
        Window window = windowDialog == null ? null : windowDialog.getWindow();
        // Returning null leaves the fragment without a view, so onViewCreated does not run and no
        // button is wired.
        if (window == null) {
            return null;
        }
        // Zero decor padding together with MATCH_PARENT width lets the panel reach both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lpWindow = window.getAttributes();
        lpWindow.windowAnimations = R.style.t;
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lpWindow.gravity = Gravity.BOTTOM;
        // A transparent window background means only the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lpWindow);
        Dialog cancelDialog = getDialog();
        if (cancelDialog != null) {
            // With both flags off, back presses and taps outside leave the dialog open.
            cancelDialog.setCancelable(false);
        }
        Dialog outsideTouchDialog = getDialog();
        if (outsideTouchDialog != null) {
            outsideTouchDialog.setCanceledOnTouchOutside(false);
        }
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View thinkAgainRoot = getView();
        TextView tvThinkAgain = thinkAgainRoot == null ? null : thinkAgainRoot.findViewById(com.filter.camera.lite.R.id.tvThinkAgain);
        if (tvThinkAgain != null) {
            tvThinkAgain.setOnClickListener(v -> onThinkAgainClicked(this, v));
        }
        View logoutRoot = getView();
        TextView tvLogout = logoutRoot != null ? logoutRoot.findViewById(com.filter.camera.lite.R.id.tvLogout) : null;
        if (tvLogout != null) {
            tvLogout.setOnClickListener(v -> onLogoutClicked(this, v));
        }
    }

    public final void setLogoutListener(View.OnClickListener listener) {
        this.logoutListener = listener;
    }

    public final void setThinkAgainListener(View.OnClickListener listener) {
        this.thinkAgainListener = listener;
    }

    public final int getLayoutId() {
        return R.layout.m1;
    }
}
