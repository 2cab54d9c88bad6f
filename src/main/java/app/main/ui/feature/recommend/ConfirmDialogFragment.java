/*
 * Shows a bottom-anchored confirm/cancel sheet that cannot be closed by the back key or an outside
 * touch, so its two buttons are the only way out. onCreateView styles the dialog window before
 * inflating the layout, and onViewCreated wires each button to dismiss and then call its listener,
 * and may show a native ad. Both listeners are cleared when the view is destroyed.
 */
package app.main.ui.feature.recommend;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.selvorix.R;

import app.usercenter.model.AdSwitch2;
import app.link.route.deeplink.ConfigManager;
import com.camera.app.ui.ad.NativeAdHelper;

/**
 * 确认弹框
 */
public final class ConfirmDialogFragment extends DialogFragment {

    public static final Companion companion = new Companion();

    @Nullable
    public View.OnClickListener confirmListener;

    @Nullable
    public View.OnClickListener cancelListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window w = dialog == null ? null : dialog.getWindow();
        // Without a dialog window nothing is inflated and null is returned as the view.
        if (w == null) return null;

        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.windowAnimations = R.style.t;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        // The transparent background lets the layout draw its own shape, and with the decor
        // padding removed the MATCH_PARENT width reaches both screen edges.
        w.setBackgroundDrawable(new ColorDrawable(0));
        w.setAttributes(lp);
        dialog = getDialog();
        if (dialog != null) dialog.setCancelable(false);
        dialog = getDialog();
        if (dialog != null) dialog.setCanceledOnTouchOutside(false);
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View tvCancel = null;
        if (getView() != null) {
            tvCancel = getView().findViewById(com.filter.camera.lite.R.id.tvCancel);
        }
        if (tvCancel != null) {
            tvCancel.setOnClickListener(clicked -> {
                // Cancel switches ConfigManager on before dismissing; confirm leaves it alone.
                ConfigManager.INSTANCE.setEnabled(true);
                dismissAllowingStateLoss();
                if (cancelListener != null) cancelListener.onClick(clicked);
            });
        }
        View tvConfirm = null;
        if (getView() != null) {
            tvConfirm = getView().findViewById(com.filter.camera.lite.R.id.tvConfirm);
        }
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(clicked -> {
                dismissAllowingStateLoss();
                if (confirmListener != null) confirmListener.onClick(clicked);
            });
        }
        // The ad is requested on every view creation that the ad switch allows.
        if (AdSwitch2.shouldShowAd()) {
            NativeAdHelper.show(getActivity(), 110);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        confirmListener = null;
        cancelListener = null;
    }

    /**
     * Only the cancel listener has a setter; confirmListener is assigned through the public field.
     */
    public final void setCancelListener(@Nullable View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public final int getLayoutRes() {
        return R.layout.m0;
    }

    public static final class Companion {
        public final ConfirmDialogFragment create() {
            return new ConfirmDialogFragment();
        }
    }
}
