/*
 * A full-screen dialog that cannot be dismissed by back or outside taps and shows a privacy layout
 * with continue, cancel and close controls. Callers set callbacks with setOnContinue, setOnCancel
 * and setDescBinder, then show it through showIn or show. onViewCreated wires the three controls
 * and lets the description binder fill the text view. Each click runs at most one callback and
 * then reset clears all three and dismisses, so callbacks fire at most once per showing. Callbacks
 * must be set again before the fragment is shown again.
 */
package app.ads.core.module.loader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics3.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import cn.selvorix.R;

public final class PrivacyDialogFragment extends DialogFragment {

    /**
     * The fields are public, but the getters and setters below read and write the same fields.
     */
    public Function0<Unit> onContinueClick;
    public Function0<Unit> onCancelClick;
    public Function2<? super Context, ? super TextView, Unit> onBindDesc;

    private void handleCancel(View view) {

        // The callback is read and run before reset, because reset sets this field to null.
        Function0<Unit> cancelCallback = getOnCancel();
        if (cancelCallback != null) {
            cancelCallback.invoke();
        }
        reset();
    }

    private void handleContinue(View view) {

        Function0<Unit> continueCallback = getOnContinue();
        if (continueCallback != null) {
            continueCallback.invoke();
        }
        reset();
    }

    /**
     * Close runs the continue callback, not cancel, so closing counts the same as continuing.
     */
    private void handleClose(View view) {

        Function0<Unit> continueCallback = getOnContinue();
        if (continueCallback != null) {
            continueCallback.invoke();
        }
        reset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is set up here because DialogFragment has already created the dialog. The
        // window feature request must happen before DialogFragment attaches this view as content.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(1);
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(1024);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attr = window.getAttributes();
                attr.width = -1;
                attr.height = -1;
                attr.gravity = 17;
                // Nothing behind the dialog is dimmed.
                window.setDimAmount(0.0F);
                window.setBackgroundDrawable(new ColorDrawable(0));
            }

            // With back and outside taps blocked, only the three controls close the dialog,
            // through reset.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        return inflater.inflate(R.layout.game_play_change_face_privacy_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View root = this.getView();
        // Every view lookup is null-guarded, because getView can be null and a layout may lack an
        // id.
        ConstraintLayout privacyLayout = (ConstraintLayout) (root == null ? null : root.findViewById(R.id.privacy_layout));
        if (privacyLayout != null) {
            privacyLayout.setVisibility(View.VISIBLE);
        }

        // The binder receives the app context from AppUtils, not the fragment's context. It also
        // receives the tv_desc view, or null when that view is missing.
        Function2<? super Context, ? super TextView, Unit> descBinder = this.onBindDesc;
        if (descBinder != null) {
            Context context = AppUtils.getContext();
            View descRoot = this.getView();
            descBinder.invoke(context, descRoot == null ? null : (TextView) descRoot.findViewById(R.id.tv_desc));
        }

        root = this.getView();
        Object found;
        TextView textView;
        if (root == null) {
            found = null;
        } else {
            found = root.findViewById(R.id.tv_continue);
        }
        textView = (TextView) found;
        if (textView != null) {
            // Each control routes to its handler, and each handler ends in reset.
            textView.setOnClickListener((clicked) -> {
                handleContinue(clicked);
            });
        }

        root = this.getView();
        if (root == null) {
            found = null;
        } else {
            found = root.findViewById(R.id.tv_cancel);
        }
        textView = (TextView) found;
        if (textView != null) {
            textView.setOnClickListener((clicked) -> {
                handleCancel(clicked);
            });
        }

        root = this.getView();
        Object closeFound;
        FrameLayout closeLayout;
        if (root == null) {
            closeFound = null;
        } else {
            closeFound = root.findViewById(R.id.fl_close);
        }

        closeLayout = (FrameLayout) closeFound;
        if (closeLayout != null) {
            closeLayout.setOnClickListener((clicked) -> {
                handleClose(clicked);
            });
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Failures from showing, such as committing after state is saved, are only printed. The
        // dialog then simply does not appear and no callback runs.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Function0<Unit> getOnCancel() {
        return this.onCancelClick;
    }

    public final void setOnCancel(Function0<Unit> onCancelClick) {
        this.onCancelClick = onCancelClick;
    }

    public final Function0<Unit> getOnContinue() {
        return this.onContinueClick;
    }

    public final void setOnContinue(Function0<Unit> onContinueClick) {
        this.onContinueClick = onContinueClick;
    }

    public final void setDescBinder(Function2<? super Context, ? super TextView, Unit> onBindDesc) {
        this.onBindDesc = onBindDesc;
    }

    /**
     * Always uses the tag "UploadPrivacyDialog" in the activity's support fragment manager.
     */
    public final void showIn(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        this.show(fragmentManager, "UploadPrivacyDialog");
    }

    /**
     * Clears the callbacks first, so a second tap before dismissal finishes finds them null and
     * does nothing. Dismissing with state loss allowed avoids an exception when the activity has
     * already saved its state.
     */
    public final void reset() {
        this.onContinueClick = null;
        this.onCancelClick = null;
        this.onBindDesc = null;
        this.dismissAllowingStateLoss();
    }
}
