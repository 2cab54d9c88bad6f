/*
 * Shows a centered unlock prompt with an unlock row and a close icon, and reports through
 * unlockListener and CancelCallback. onCreateView styles the window with 30dp side insets and
 * installs a key listener, and onViewCreated wires the two controls. Back, the close icon and the
 * unlock row all dismiss the dialog. Back and close call CancelCallback, while unlock calls its
 * click listener before dismissing.
 */
package app.dialog.recommend;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import app.media.util.DisplayUtil;

public final class UnlockFragment extends BaseDialogFragment {
    /**
     * Called when back or the close icon ends the dialog; may be null.
     */
    public CancelCallback cancelCallback;
    public View.OnClickListener unlockListener;

    public interface CancelCallback {
        void onCancel();
    }

    /**
     * Returns true for every key, so every key is consumed; only back notifies the cancel callback
     * and dismisses.
     */
    public static final boolean onDialogKey(UnlockFragment fragment, DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CancelCallback cancelCallback = fragment.cancelCallback;
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
            fragment.dismissAllowingStateLoss();
        }
        return true;
    }

    /**
     * The listener runs before dismissal, the reverse of onCloseClicked, so it sees the dialog
     * still showing.
     */
    public static final void onUnlockClicked(UnlockFragment fragment, View view) {
        View.OnClickListener onClickListener = fragment.unlockListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        fragment.dismissAllowingStateLoss();
    }

    public static final void onCloseClicked(UnlockFragment fragment, View view) {
        fragment.dismissAllowingStateLoss();
        CancelCallback cancelCallback = fragment.cancelCallback;
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog windowDialog = getDialog();
        Window window = windowDialog == null ? null : windowDialog.getWindow();
        if (window == null) {
            return null;
        }
        // 30dp of decor padding on each side leaves side margins while the width stays
        // MATCH_PARENT; the dp values use the application context.
        window.getDecorView().setPadding(DisplayUtil.dpToPx(CameraApp.Companion.getContext(), 30.0f), 0, DisplayUtil.dpToPx(CameraApp.Companion.getContext(), 30.0f), 0);
        WindowManager.LayoutParams lpWindow = window.getAttributes();
        lpWindow.windowAnimations = R.style.t;
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lpWindow.gravity = Gravity.CENTER;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lpWindow);
        Dialog cancelDialog = getDialog();
        if (cancelDialog != null) {
            cancelDialog.setCancelable(false);
        }
        Dialog outsideTouchDialog = getDialog();
        if (outsideTouchDialog != null) {
            // Android's Dialog.setCanceledOnTouchOutside(true) also makes a non-cancelable dialog
            // cancelable, so outside taps close it; back is handled by the key listener below.
            outsideTouchDialog.setCanceledOnTouchOutside(true);
        }
        Dialog keyDialog = getDialog();
        if (keyDialog != null) {
            // Because this listener consumes back, the default cancel never runs on that key.
            keyDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> onDialogKey(this, dialogInterface, keyCode, keyEvent));
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view and both ids must exist: the lookups are cast and used without null checks, so
        // a missing id throws.
        View unlockRoot = getView();
        ((LinearLayout) (unlockRoot == null ? null : unlockRoot.findViewById(com.filter.camera.lite.R.id.llUnlock)))
                .setOnClickListener(v -> onUnlockClicked(this, v));
        View closeRoot = getView();
        ((ImageView) (closeRoot != null ? closeRoot.findViewById(com.filter.camera.lite.R.id.ivClose) : null))
                .setOnClickListener(v -> onCloseClicked(this, v));
    }

    public final void setUnlockListener(View.OnClickListener listener) {
        this.unlockListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mn;
    }
}
