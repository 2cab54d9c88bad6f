/*
 * Abstract base for dialog fragments whose content comes from a layout the subclass supplies.
 * onCreate applies the MyDialog style, onCreateView inflates getLayoutId() and keeps the result in
 * rootView, and onStart makes the dialog cancelable both by back and by touching outside it.
 * rootView stays null until onCreateView has run.
 */
package app.dialog3;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import app.camera.common.R;

public abstract class AdEventCallback extends androidx.fragment.app.DialogFragment {
    @Nullable
    public View rootView;

    public abstract int getLayoutId();

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(0, R.style.MyDialog);
    }

    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // itself; the stored copy is what getRootView returns.
        this.rootView = inflater.inflate(this.getLayoutId(), container, false);
        return this.rootView;
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }
        this.setCancelable(true);
    }

    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    public final View getRootView() {
        return this.rootView;
    }
}
