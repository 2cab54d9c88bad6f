package app.core.base.feature.dialog;

/** Action dialogs report to their host which action (by id) was confirmed or cancelled. */
public final class ActionDialogFragment {
    public interface Listener2 {
        void onActionCancel(int actionId);

        void onActionConfirm(int actionId);
    }
}
