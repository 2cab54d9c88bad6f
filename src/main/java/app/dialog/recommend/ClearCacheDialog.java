/*
 * Shows a centred confirmation for clearing the cache, with one toggle for whether downloads are
 * included, and reports the choice to a single listener. onCreateView styles the window and
 * inflates the layout, and onViewCreated wires the toggle row and the two buttons. Each button
 * records a statistics event before dismissing. The toggle's state lives only in the check image's
 * selected flag, which onOkClick reads both for the event value and for the listener.
 */
package app.dialog.recommend;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import app.media.util.DisplayUtil;
import app.stats.events.StatEventsKt;

public final class ClearCacheDialog extends DialogFragment {
    public interface Builder {
        void onConfirm(boolean isContainDownload);
    }

    public Builder listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window;
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (getDialog() == null || (window = getDialog().getWindow()) == null) {
            return null;
        }
        // A fixed 30 dp side padding with MATCH_PARENT width keeps the dialog that far from each
        // screen edge.
        window.getDecorView().setPadding(DisplayUtil.dpToPx(CameraApp.Companion.getAppContext(), 30.0F), 0, DisplayUtil.dpToPx(CameraApp.Companion.getAppContext(), 30.0F), 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = R.style.t;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(layoutParams);
        // The dialog is not cancelable, so the back key and outside touches leave it open; only
        // the two buttons dismiss it.
        if (getDialog() != null) {
            getDialog().setCancelable(false);
        }
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(R.layout.lt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) getView().findViewById(com.filter.camera.lite.R.id.tvTitle)).setText(getString(R.string.ej) + "?");

        ((LinearLayout) getView().findViewById(com.filter.camera.lite.R.id.llContainsDownload)).setOnClickListener(v -> {
            onCheckClick(v);
        });
        ((TextView) getView().findViewById(com.filter.camera.lite.R.id.tvConfirm)).setOnClickListener(v -> {
            onOkClick(v);
        });
        ((TextView) getView().findViewById(com.filter.camera.lite.R.id.tvCancel)).setOnClickListener(v -> {
            onCancelClick(v);
        });
    }

    /**
     * Flips the check image's selected flag on each tap of the row; that flag is the only record
     * of the choice.
     */
    private void onCheckClick(View v) {
        ((ImageView) getView().findViewById(com.filter.camera.lite.R.id.ivCheck)).setSelected(
                !((ImageView) getView().findViewById(com.filter.camera.lite.R.id.ivCheck)).isSelected());
    }

    private void onOkClick(View v) {
        // Encodes the selection as "1" when downloads are included and "0" otherwise, for the
        // event's fourth argument.
        String type = ((ImageView) getView().findViewById(com.filter.camera.lite.R.id.ivCheck)).isSelected() ? "1" : "0";
        // the trailing mask marks which arguments are left at their defaults
        StatEventsKt.sendDetailedEvent("clear_cache_dialog", "", "ok_btn", type, null,
                null, null, null, null, null, null, null, null, null, null, null, null, 131056, null);
        // The listener is optional; with none set, confirming only records the event and
        // dismisses.
        if (listener != null) {
            listener.onConfirm(((ImageView) getView().findViewById(com.filter.camera.lite.R.id.ivCheck)).isSelected());
        }
        dismiss();
    }

    /**
     * Cancelling records its own event and dismisses without calling the listener.
     */
    private void onCancelClick(View v) {
        StatEventsKt.sendDetailedEvent("clear_cache_dialog", "", "cancel", null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, 131064, null);
        dismiss();
    }

    /**
     * Replaces any earlier listener. Unlike BaseDialogFragment, nothing here clears it when the
     * view is destroyed.
     */
    public final void setOnConfirmListener(ClearCacheDialog.Builder onConfirmListener) {
        listener = onConfirmListener;
    }

}
