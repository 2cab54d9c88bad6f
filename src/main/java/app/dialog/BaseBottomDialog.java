/*
 * Holds the shared state and plumbing for bottom-sheet unlock dialogs built on DialogFragment.
 * Callers set listeners and flags through chained setters or the public fields before showing, and
 * subclasses read them back through the final getters when they build their views. show refuses to
 * add the fragment twice or to use a destroyed manager, then commits the add with state loss
 * allowed. initKeyListener ties the hardware back key to the dismiss callback, and onClick is
 * empty so that each subclass routes its own buttons.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseBottomDialog extends DialogFragment  implements View.OnClickListener {

    /**
     * Invoked by the back-key handler before the dialog is dismissed; null means no callback runs.
     */
    public OnDismissListener dismissListener;

    public View.OnClickListener closeListener;

    public View.OnClickListener watchVideoListener;

    public View.OnClickListener vipListener;

    /**
     * Assigned through the field; BottomUnlockDialog treats 0 as unset and keeps the layout's
     * default title.
     */
    public int titleResId;

    /**
     * The same rule applies here: 0 means unset. A non-null descriptionText overrides this value.
     */
    public int descriptionResId;

    /**
     * Only ever switched on, by dismissAfterClickFlag; when true, every click handled by
     * BottomUnlockDialog ends by dismissing it.
     */
    public boolean dismissAfterClick;

    public String descriptionText;

    /**
     * Each setter returns this so configuration can be chained before showing, e.g.
     * create().setCancelableFlag(false).setVipListener(l).show(fm, tag).
     */
    public BaseBottomDialog setCancelableFlag(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    public BaseBottomDialog dismissAfterClickFlag(){
        this.dismissAfterClick = true;
        return this;
    }

    public BaseBottomDialog setDismissListener(@NonNull OnDismissListener onClickListener) {
        this.dismissListener = onClickListener;
        return this;
    }

    public BaseBottomDialog setCloseListener(@NonNull View.OnClickListener onClickListener) {
        this.closeListener = onClickListener;
        return this;
    }

    public BaseBottomDialog setWatchVideoListener(@NonNull View.OnClickListener onClickListener) {
        this.watchVideoListener = onClickListener;
        return this;
    }

    public BaseBottomDialog setVipListener(@NonNull View.OnClickListener onClickListener) {
        this.vipListener = onClickListener;
        return this;
    }

    public BaseBottomDialog setTitleResId(int titleResId) {
        return this;
    }

    @Nullable
    public final OnDismissListener getDismissListener() {
        return dismissListener;
    }

    @Nullable
    public final View.OnClickListener getCloseListener() {
        return closeListener;
    }

    @Nullable
    public final View.OnClickListener getWatchVideoListener() {
        return watchVideoListener;
    }

    @Nullable
    public final View.OnClickListener getVipListener() {
        return vipListener;
    }

    public final int getTitleResId() {
        return titleResId;
    }

    public final int getDescriptionResId() {
        return descriptionResId;
    }

    public final boolean isDismissAfterClick() {
        return dismissAfterClick;
    }

    public final String getDescriptionText() {
        return descriptionText;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // An already added fragment returns early, so repeated show calls while it is on screen
        // add nothing.
        if (isAdded()) {
            return;
        }

        // A destroyed manager can no longer begin transactions, so showing is skipped without
        // error.
        if (manager.isDestroyed()) {
            return;
        }

        // A null tag becomes an empty string because showFragment requires a non-null tag.
        showFragment(manager, tag == null ? "" : tag);
    }

    public void showFragment(@NonNull FragmentManager manager, @NonNull String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss means a show issued after the host saved its state does not throw,
        // though the added fragment may then not be restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 返回键关闭弹窗
     */
    public void initKeyListener(@NonNull Context context) {
        // getDialog() is null when no dialog currently exists; then no key handling is installed.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener((dialog1, i, keyEvent) -> {
                boolean consume = false;
                // Only the back key is handled here: the dismiss callback runs first, then the
                // dialog closes, and returning true stops the default back handling. Every other
                // key returns false and keeps its default behaviour.
                if (i == KeyEvent.KEYCODE_BACK) {
                    if (getDismissListener() != null) {
                        getDismissListener().onDismiss();
                    }
                    BaseBottomDialog.this.dismiss();
                    consume = true;
                }
                return consume;
            });
        }
    }

    /**
     * Empty by default; subclasses that register themselves as a click listener override this to
     * dispatch by view id.
     */
    @Override
    public void onClick(@NonNull View v) {
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
