/*
 * Provides a base for full-width, centred dialog fragments whose subclasses supply only a layout
 * through getLayoutId, and may change the side margin or whether the back key closes them.
 * onCreateView styles the dialog window, turns off system cancelling and routes the back key to
 * the two listener fields. onDestroyView clears those fields, so they never outlive the view. show
 * first sets the fragment's shown flags by reflection, then adds the fragment through its own
 * transaction, which is committed even after state is saved.
 */
package app.dialog.recommend;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.lang.reflect.Field;

import kotlin.jvm.internal.Intrinsics;

import app.media.util.DisplayUtil;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Receives onCancelled when the back key is released; nothing in this class calls onConfirmed.
     */
    public Builder listener;

    public interface Builder {
        void onConfirmed();

        void onCancelled();
    }

    /**
     * Receives onBack just before a back-key dismissal. It is set to null in onDestroyView, so a
     * recreated view needs it set again.
     */
    public OnDialogActionListener actionListener;

    /** What a dialog reports of the user's leaving it; each is optional. */
    public interface OnDialogActionListener {
        default void onBack() {
        }

        default void onCancel() {
        }

        default void onClose() {
        }

        default void onDismiss() {
        }

        /**
         * Static no-op matching the default onCancel, callable without an instance.
         */
        final class DefaultImpls {
            private DefaultImpls() {
            }

            public static void onCancel(OnDialogActionListener listener) {
            }
        }
    }

    public void setActionListener(OnDialogActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Subclasses return false to keep the back key from dismissing the dialog; onCancelled is
     * still delivered when the key is released.
     */
    public boolean canDismiss() {
        return true;
    }

    /**
     * Applied as left and right padding on the window's decor view. Because the width is
     * MATCH_PARENT, the content spans the screen minus this margin on each side.
     */
    public float getHorizontalMarginDp() {
        return 30;
    }

    public abstract int getLayoutId();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window;
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Without a dialog or window, nothing is inflated and the fragment has no view.
        if (getDialog() == null || (window = getDialog().getWindow()) == null) {
            return null;
        }
        window.getDecorView().setPadding(DisplayUtil.dpToPx(CameraApp.Companion.getAppContext(), getHorizontalMarginDp()), 0, DisplayUtil.dpToPx(CameraApp.Companion.getAppContext(), getHorizontalMarginDp()), 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = R.style.t;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(layoutParams);
        // System cancelling is off, so the back key reaches only the key listener below, and
        // touches outside the dialog do nothing.
        if (getDialog() != null) {
            getDialog().setCancelable(false);
        }
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        if (getDialog() != null) {
            // Every key event is consumed, not only the back key. For the back key, onCancelled
            // fires only on release, while the canDismiss branch runs for each back event, the
            // press included, and dismisses allowing state loss.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP && listener != null) {
                        listener.onCancelled();
                    }
                    if (canDismiss()) {
                        if (actionListener != null) {
                            actionListener.onBack();
                        }
                        dismissAllowingStateLoss();
                    }
                }
                return true;
            });
        }
        // Removes any dismiss and cancel listeners set on the dialog before this point, so neither
        // dialog event reaches them.
        if (getDialog() != null) {
            getDialog().setOnDismissListener(null);
        }
        if (getDialog() != null) {
            getDialog().setOnCancelListener(null);
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener = null;
        actionListener = null;
    }

    public void setListener(Builder listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Both fields are looked up only on the immediate superclass of the runtime class. If
            // either is not declared there, the exception is printed and showing continues with
            // the transaction.
            Field dismissedField = (getClass().getSuperclass() == null) ? null : getClass().getSuperclass().getDeclaredField("mDismissed");
            Field shownByMeField = (getClass().getSuperclass() == null) ? null : getClass().getSuperclass().getDeclaredField("mShownByMe");
            if (dismissedField != null) {
                dismissedField.setAccessible(true);
            }
            if (shownByMeField != null) {
                shownByMeField.setAccessible(true);
            }
            if (dismissedField != null) {
                dismissedField.setBoolean(this, false);
            }
            if (shownByMeField != null) {
                shownByMeField.setBoolean(this, true);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss lets the add go through after the host's state has been saved,
        // where commit would throw; the add is then lost if that saved state is restored.
        FragmentTransaction ft = manager.beginTransaction();
        if (ft != null) {
            ft.add(this, tag);
        }
        if (ft != null) {
            ft.commitAllowingStateLoss();
        }
    }

    // Returns false only while the host activity exists and is neither destroyed nor finishing.
    public final boolean isActivityValid() {
        if (getActivity() != null && (!Intrinsics.areEqual((getActivity() == null) ? null : getActivity().isDestroyed(), true) && !Intrinsics.areEqual((getActivity() == null) ? null : getActivity().isFinishing(), true))) {
            return false;
        }
        return true;
    }
}
