/*
 * Shows a full-screen, untitled dialog on a white background that loads one image into an
 * ImageView through Glide. The image path comes from the "image_path" argument. onCreateView
 * shapes the window and installs a key listener, and onViewCreated wires the close button and
 * starts the load. The back key and the close button both end in dismissPreview. show swallows any
 * exception from the transaction, so a failed show leaves no dialog and reports nothing.
 */
package app.ad.dialog;

import android.app.Dialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.filter.camera.lite.R;

import org.jetbrains.annotations.NotNull;

public final class CompletePreviewDialog extends DialogFragment {


    @Override
    public @Nullable
    View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs in onCreateView, before the inflated view becomes the dialog's content, so the
            // window comes up without a title bar.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog dialogTmp = getDialog();
        if (dialogTmp != null) {
            Window dialogWindow = dialogTmp.getWindow();
            if (dialogWindow != null) {
                // Zero decor padding lets the white window reach the screen edges.
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.CENTER;
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
        }

        if (getDialog() != null) {
            getDialog().setOnKeyListener(
                    (dialogInterface, keyCode, keyEvent) -> {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dismissPreview();
                        }
                        return true;
                    });
        }

        return inflater.inflate(cn.selvorix.R.layout.lv, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getView() != null) {
            ImageView closeLay = getView().findViewById(R.id.iv_complete_preview_close);
            if (closeLay != null) {
                closeLay.setOnClickListener(v -> {
                    dismissPreview();
                });
            }

            ImageView completePreview = getView().findViewById(R.id.iv_complete_preview);
            if (completePreview != null) {
                Glide.with(view.getContext())
                        .load(getArguments() != null ? getArguments().getString("image_path") : null)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(completePreview);
            }
        }
    }

    /**
     * The state-loss variant lets closing proceed after the host has saved its instance state,
     * where a plain dismiss would throw.
     */
    public final void dismissPreview() {
        dismissAllowingStateLoss();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // a failure to show is ignored
        }
    }
}
