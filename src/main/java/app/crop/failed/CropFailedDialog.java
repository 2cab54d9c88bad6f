/*
 * Shows a modal that cannot be cancelled and appears after a cutout fails. It offers a guide
 * action, a manual action and a close button, plus a toggle to stop showing it. The toggle is
 * loaded from shared preferences when the view is created and flipped in memory by taps. It is
 * written back only when one of the three actions dismisses the dialog through dismissAndSave.
 * Each action sends a stats event carrying the toggle state, and only the guide action also runs
 * the callback.
 */
package app.crop.failed;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.selvorix.R;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.stats.events.StatEventsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CropFailedDialog extends DialogFragment {

    /**
     * Mirrors the saved never_show flag, where true means the box is ticked; stats events report
     * it inverted.
     */
    public boolean neverShowAgain;

    /**
     * Optional action for the guide button; when it is null the button only logs and dismisses.
     */
    public Function0<Unit> callback;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // getDialog is null when the fragment is not shown as a dialog, and then only the layout
        // is inflated; requestWindowFeature has to run before the dialog gets its content view.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attrs = window.getAttributes();
                // Full screen width with height following the layout, centred over a half-strength
                // dim; the transparent background leaves all drawing to the layout.
                attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                attrs.gravity = Gravity.CENTER;
                window.setDimAmount(0.5f);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Back presses and outside taps cannot dismiss it, so the three buttons are the only
            // exits, and each one persists the toggle.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(R.layout.lw, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the same file and key that dismissAndSave writes, defaulting to false when nothing
        // has been stored yet.
        neverShowAgain =
                CommonSharedPrefs.getBoolean("crop_failed_sp", view.getContext(), "never_show", false);
        View root = getView();
        ImageView neverShowIcon = root == null ? null
                : (ImageView) root.findViewById(com.filter.camera.lite.R.id.iv_select_never_show);
        if (neverShowIcon != null) {
            // Each tap flips the flag and copies it onto both the icon and its label through the
            // selected state so they render as a pair; the views are looked up again at tap time
            // and skipped if the view is gone.
            neverShowIcon.setOnClickListener(clicked -> {
                neverShowAgain = !neverShowAgain;
                View current = getView();
                ImageView icon = current == null ? null
                        : (ImageView) current.findViewById(com.filter.camera.lite.R.id.iv_select_never_show);
                if (icon != null) {
                    icon.setSelected(neverShowAgain);
                }
                View currentForText = getView();
                TextView indicate = currentForText == null ? null
                        : (TextView) currentForText.findViewById(com.filter.camera.lite.R.id.iv_select_never_show_indicate);
                if (indicate != null) {
                    indicate.setSelected(neverShowAgain);
                }
            });
        }
        View rootForClose = getView();
        ImageView close = rootForClose == null ? null
                : (ImageView) rootForClose.findViewById(com.filter.camera.lite.R.id.iv_close);
        if (close != null) {
            close.setOnClickListener(clicked -> {
                // Every action sends the same event name with its own action label; the flag is
                // sent as "0" when never-show is ticked and "1" otherwise.
                StatEventsKt.sendEvent("cutout_failed_dialog", null, "close", null, null, null,
                        neverShowAgain ? "0" : "1", null, null, null, null, null, null, null, null, null, null,
                        131002, null);
                dismissAndSave();
            });
        }
        View rootForGuide = getView();
        TextView toIndicate = rootForGuide == null ? null
                : (TextView) rootForGuide.findViewById(com.filter.camera.lite.R.id.tv_to_indicate);
        if (toIndicate != null) {
            toIndicate.setOnClickListener(clicked -> {
                // The callback is read at tap time, so one set after the view was created is still
                // used.
                Function0<Unit> currentCallback = getCallback();
                if (currentCallback != null) {
                    currentCallback.invoke();
                }
                StatEventsKt.sendEvent("cutout_failed_dialog", null, "guide_video", null, null, null,
                        neverShowAgain ? "0" : "1", null, null, null, null, null, null, null, null, null, null,
                        131002, null);
                dismissAndSave();
            });
        }
        View rootForManual = getView();
        TextView byHand = rootForManual == null ? null
                : (TextView) rootForManual.findViewById(com.filter.camera.lite.R.id.tv_by_hand);
        if (byHand != null) {
            byHand.setOnClickListener(clicked -> {
                StatEventsKt.sendEvent("cutout_failed_dialog", null, "manual", null, null, null,
                        neverShowAgain ? "0" : "1", null, null, null, null, null, null, null, null, null, null,
                        131002, null);
                dismissAndSave();
            });
        }
        // Logged each time the view is created, not once per show call.
        StatEventsKt.sendView("cutout_failed_dialog", null, null, null, null, null, null, null,
                null, null, null, 2046, null);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Covers cases such as an IllegalStateException after the host has saved its state, so
        // callers never crash and the dialog simply does not appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // Failures to show the dialog are ignored.
        }
    }

    public final void dismissAndSave() {
        // Persists the flag first and then dismisses; dismissAllowingStateLoss lets the dismissal
        // go through even after the host has saved its state.
        CommonSharedPrefs.putBoolean("crop_failed_sp", getContext(), "never_show", neverShowAgain);
        dismissAllowingStateLoss();
    }

    public final void setCallback(Function0<Unit> callback) {
        this.callback = callback;
    }

    public final void showIn(FragmentActivity activity) {
        // Uses the activity's support fragment manager with a fixed tag, which callers can look up
        // through findFragmentByTag.
        show(activity.getSupportFragmentManager(), "CropFailedDialog");
    }

    public final Function0<Unit> getCallback() {
        return callback;
    }
}
