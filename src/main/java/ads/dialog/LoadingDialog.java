/*
 * A full-screen, non-cancelable dialog that shows a LoadingView with optional text and a progress
 * value pushed in from outside. Text set before the view exists is kept in loadingText and applied
 * in onViewCreated. show swallows any exception and dismiss allows state loss.
 */
package ads.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import sugar.LoadingView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import cn.selvorix.R;


public final class LoadingDialog extends DialogFragment {
    public String loadingText = "";
    public LoadingView loadingView;


    @Override
    public void dismiss() {
        // Allowing state loss means a dismiss after the host saved its state does not throw.
        this.dismissAllowingStateLoss();
    }
    public LoadingDialog() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog mDialog;
        if ((mDialog = this.getDialog()) != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before the content
            // view is set.
            mDialog.requestWindowFeature(1);
        }

        Window window = (mDialog = this.getDialog()) == null ? null : mDialog.getWindow();
        if (window == null) {
            // No view is inflated without a dialog window, and the fragment then skips
            // onViewCreated.
            return null;
        } else {
            window.getDecorView().setPadding(0, 0, 0, 0);
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            // -1 is MATCH_PARENT and ColorDrawable(0) is transparent, so the layout fills the
            // screen over a clear background.
            lp.width = -1;
            lp.height = -1;
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(lp);
            mDialog = this.getDialog();
            if (mDialog != null) {
                // Neither back nor an outside touch closes it; only dismiss() or a later
                // setCancelable(true) does.
                mDialog.setCancelable(false);
            }

            mDialog = this.getDialog();
            if (mDialog != null) {
                mDialog.setCanceledOnTouchOutside(false);
            }

            return inflater.inflate(R.layout.ad_loading_dialog_layout, container, false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.loadingView = view.findViewById(R.id.ad_loading_view);
        if (this.loadingView != null) {
               this.loadingView.showLoadingState(true);

        }

        boolean hasText = this.loadingText.length() > 0;
        if (hasText) {
            if (this.loadingView != null) {
                    this.loadingView.setLoadingText(this.loadingText);
                }
            }

    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Any exception, for example after the host saved its state, is swallowed and the
            // dialog simply does not appear.
            super.show(manager, tag);
        } catch (Exception e) {
        }

    }


    public final void setLoadingText(@Nullable String text) {
        // Null is stored as "" so the length check in onViewCreated never sees null.
        this.loadingText = text == null ? "" : text;
        if (this.loadingView != null) {
            this.loadingView.setLoadingText(text);
        }

    }

    public final  void setLoadingProgress(int progress) {
        // Progress is not stored, so a value sent before the view exists is lost.
        if (this.loadingView != null) {
            this.loadingView.setLoadingProgress(progress);
        }

    }

    public final void setCallback(Function0<Unit> callback) {
        // The callback is not used.
    }


}
