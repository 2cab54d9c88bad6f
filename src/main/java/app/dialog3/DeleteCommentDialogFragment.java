/*
 * A delete-confirmation dialog fragment: callers set a description and an onConfirm callback, then
 * show it, usually through showIn. onCreateView styles the dialog window and inflates the layout,
 * and onViewCreated wires the delete and cancel views and fills in the description. Either click
 * dismisses with state loss allowed, but only the delete click runs the callback, and it runs
 * before dismissal.
 */
package app.dialog3;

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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.camera.common.R;

public final class DeleteCommentDialogFragment extends DialogFragment {

    /**
     * Read once in onViewCreated, so it must be set before the view is created; later changes do
     * not reach the text view.
     */
    @Nullable
    public String description;
    @Nullable
    public Function0<Unit> onConfirm;

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // For a fragment that shows a dialog, the dialog already exists when onCreateView runs, so
        // its window can be configured here before the content view is attached; the null check
        // covers use without a dialog.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                // A dim amount of 0.8 darkens what is behind the dialog strongly, while the
                // transparent background lets only the layout's own drawing show.
                window.setDimAmount(0.8F);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        return inflater.inflate(R.layout.common_delete_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        final View deleteRoot = this.getView();
        // Each lookup tolerates a missing root view or id by skipping the listener instead of
        // throwing.
        final TextView deleteButton = deleteRoot == null ? null : deleteRoot.findViewById(R.id.tv_delete);
        if (deleteButton != null) {
            deleteButton.setOnClickListener(clickedView -> onConfirmClicked(this, clickedView));
        }
        final View cancelRoot = this.getView();

        final TextView cancelButton = cancelRoot == null ? null : cancelRoot.findViewById(R.id.tv_cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(clickedView -> onCancelClicked(this, clickedView));
        }

        final View descRoot = this.getView();
        final TextView descText = descRoot == null ? null : descRoot.findViewById(R.id.tv_desc);

        if (descText != null) {
            // If setDescription was never called this passes null, which leaves the text empty.
            descText.setText(this.description);
        }
    }

    public void show(@NotNull FragmentManager manager, @Nullable String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        try {
            // Any exception from the fragment transaction, such as committing after the activity
            // has saved its state, is dropped, so the dialog just does not appear.
            super.show(manager, tag);
        } catch (Exception ignored) {
        }
    }

    public final void setDescription(@NotNull String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        description = desc;
    }

    public final void setOnConfirm(@Nullable Function0<Unit> onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Nullable
    public final Function0<Unit> getOnConfirm() {
        return onConfirm;
    }

    public final void showIn(@NotNull FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "activity.supportFragmentManager");
        // Shown under the fixed tag "deleteComment" in the activity's support fragment manager.
        show(fragmentManager, "deleteComment");
    }

    public static final void onConfirmClicked(DeleteCommentDialogFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        final Function0<Unit> callback = fragment.getOnConfirm();
        // A null callback still lets the click dismiss the dialog.
        if (callback != null) {
            callback.invoke();
        }
        // Allowing state loss keeps dismissal from throwing if the click arrives after the host's
        // state was saved.
        fragment.dismissAllowingStateLoss();
    }

    public static final void onCancelClicked(DeleteCommentDialogFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissAllowingStateLoss();
    }

}
