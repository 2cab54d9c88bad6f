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
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog dialog2 = getDialog();
        Window window = dialog2 == null ? null : dialog2.getWindow();
        if (window == null) {
            return null;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lpWindow = window.getAttributes();
        lpWindow.windowAnimations = R.style.t;
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lpWindow.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lpWindow);
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            dialog3.setCancelable(false);
        }
        Dialog dialog4 = getDialog();
        if (dialog4 != null) {
            dialog4.setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View root = getView();
        TextView tvThinkAgain = root == null ? null : root.findViewById(com.filter.camera.lite.R.id.tvThinkAgain);
        if (tvThinkAgain != null) {
            tvThinkAgain.setOnClickListener(v -> onThinkAgainClicked(this, v));
        }
        View root2 = getView();
        TextView tvLogout = root2 != null ? root2.findViewById(com.filter.camera.lite.R.id.tvLogout) : null;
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
