/*
 * Full-screen, transparent dialog fragment that shows a guide layout, records a flag in shared
 * preferences once its view exists, and closes when its root view is tapped. Callers use
 * showInActivity, which passes the activity's support fragment manager to show. The root click
 * listener calls onCloseClick, which in turn calls dismissDialog.
 */
package app.wallpaper.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.link.route.deeplink.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import cn.selvorix.R;

public final class AdEventDispatcher extends DialogFragment {

    /**
     * Static entry point used by the root view's click listener; the view argument is ignored and
     * the dialog is closed through dismissDialog.
     */
    public static final void onCloseClick(AdEventDispatcher dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, StringDecoder.decode(""));
        dialog.dismissDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, StringDecoder.decode(""));
        // getDialog is null when the fragment is not being shown as a dialog, so the window setup
        // below is skipped in that case.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // The window feature is requested here, before the inflated view becomes the dialog
            // content, because window features cannot be requested after content is added.
            dialog.requestWindowFeature(1);
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(1024);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // -1 is MATCH_PARENT, so the window fills the screen; with zero dim and a
                // transparent background, only the inflated layout is visible.
                layoutParams.width = -1;
                layoutParams.height = -1;
                layoutParams.gravity = 17;
                window.setDimAmount(0.0f);
                window.setBackgroundDrawable(new ColorDrawable(0));
            }

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        return inflater.inflate(R.layout.dialog_static_wallpaper_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
        super.onViewCreated(view, savedInstanceState);
        // The flag is written as soon as the view is created, so it is stored as true even if the
        // user closes the dialog at once.
        CommonSharedPrefs.putBoolean(StringDecoder.decode(""), getContext(), StringDecoder.decode(""), true);

        View rootView = this.getView();
        ConstraintLayout rootLayout = (ConstraintLayout)(rootView == null ? null : rootView.findViewById(R.id.cl_root_view));
        rootLayout.setOnClickListener(v -> onCloseClick(this, v));
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Intrinsics.checkNotNullParameter(manager, StringDecoder.decode(""));

        // Any exception from super.show is caught and dropped, so a failed show leaves nothing on
        // screen and the caller is not told.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    public final void showInActivity(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(""));
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, StringDecoder.decode(""));
        this.show(fragmentManager, StringDecoder.decode(""));
    }

    public final void dismissDialog() {
        // Allowing state loss lets the dismissal go ahead even after the host has saved its state.
        this.dismissAllowingStateLoss();
    }
}
