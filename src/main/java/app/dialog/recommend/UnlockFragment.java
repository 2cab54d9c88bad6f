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
    public CancelCallback cancelCallback;
    public View.OnClickListener unlockListener;

    public interface CancelCallback {
        void onCancel();
    }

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
        Dialog dialog2 = getDialog();
        Window window = dialog2 == null ? null : dialog2.getWindow();
        if (window == null) {
            return null;
        }
        window.getDecorView().setPadding(DisplayUtil.dpToPx(CameraApp.Companion.getContext(), 30.0f), 0, DisplayUtil.dpToPx(CameraApp.Companion.getContext(), 30.0f), 0);
        WindowManager.LayoutParams lpWindow = window.getAttributes();
        lpWindow.windowAnimations = R.style.t;
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lpWindow.gravity = Gravity.CENTER;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lpWindow);
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            dialog3.setCancelable(false);
        }
        Dialog dialog4 = getDialog();
        if (dialog4 != null) {
            dialog4.setCanceledOnTouchOutside(true);
        }
        Dialog dialog5 = getDialog();
        if (dialog5 != null) {
            dialog5.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> onDialogKey(this, dialogInterface, keyCode, keyEvent));
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View root = getView();
        ((LinearLayout) (root == null ? null : root.findViewById(com.filter.camera.lite.R.id.llUnlock)))
                .setOnClickListener(v -> onUnlockClicked(this, v));
        View root2 = getView();
        ((ImageView) (root2 != null ? root2.findViewById(com.filter.camera.lite.R.id.ivClose) : null))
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
