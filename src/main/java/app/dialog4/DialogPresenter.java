/*
 * Builds a dialog through a subclass's createDialog, wires its cancel and show events to stored
 * callbacks, and displays it. The abstract class keeps one static weak reference to a dialog,
 * shared by all presenters, so a new presenter can close the one tracked before it. The two final
 * flags decide whether show dismisses the tracked dialog and whether the new dialog replaces it.
 * The negative, cancel and show callbacks are set through the provider interface and called with
 * the application context.
 */
package app.dialog4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

import app.activity.prompt.UpdateChecker;
import app.imageload2.ContextCallback;
import app.imageload2.DialogProvider;
import app.imageload2.UpdateListener;
import app.pkginfo.AppInfo;

@SuppressLint("LongLogTag")
public abstract class DialogPresenter implements DialogProvider {
    /**
     * Weak, so tracking a dialog does not keep it alive; it starts empty, so get returns null
     * until a presenter with keepReference shows one.
     */
    public static WeakReference<Dialog> currentDialog = new WeakReference<Dialog>(null);
    public final boolean dismissPrevious;
    public final boolean keepReference;

    public ContextCallback<Context> negativeCallback;
    public ContextCallback<Context> cancelCallback;
    public ContextCallback<Context> showCallback;
    /**
     * Milliseconds since the epoch, taken once in the constructor and returned unchanged by
     * getCreateTime.
     */
    public long createTime;

    public DialogPresenter(boolean dismissPrevious, boolean keepReference) {
        this.createTime = System.currentTimeMillis();
        this.dismissPrevious = dismissPrevious;
        this.keepReference = keepReference;
    }


    public final ContextCallback<Context> getNegativeCallback() {
        return this.negativeCallback;
    }

    public final ContextCallback<Context> getCancelCallback() {
        return this.cancelCallback;
    }

    public final ContextCallback<Context> getShowCallback() {
        return this.showCallback;
    }

    // Intentionally ignored
    @Override
    public final void setPositiveCallback(ContextCallback<Context> callback) {
    }

    @Override
    public final void setNegativeCallback(ContextCallback<Context> callback) {
        this.negativeCallback = callback;
    }

    @Override
    public final void setCancelCallback(ContextCallback<Context> callback) {
        this.cancelCallback = callback;
    }

    @Override
    public final void setOnShowCallback(ContextCallback<Context> callback) {
        this.showCallback = callback;
    }


    /**
     * The update listener, if any, is told to confirm before the negative callback runs with the
     * context given here.
     */
    public DialogInterface.OnClickListener createNegativeListener(Context context) {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                UpdateListener listener = UpdateChecker.getInstance().getUpdater().getListener();

                if (listener != null) {
                    listener.confirm();
                }

                getNegativeCallback().call(context);
            }
        };
    }

    public abstract Dialog createDialog(Activity activity, AppInfo appInfo);

    @Override
    public final Dialog show(Activity activity, AppInfo appInfo) {
        // Callbacks receive the application context rather than the activity.
        final Context context = activity.getApplicationContext();
        final Dialog dialog = createDialog(activity, appInfo);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                UpdateListener listener = UpdateChecker.getInstance().getUpdater().getListener();

                if (listener != null) {
                    listener.cancel();
                }

                getCancelCallback().call(context);
            }
        });


        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface paramAnonymousDialogInterface) {
                getShowCallback().call(context);
            }
        });

        // The back button cancels the dialog and fires the cancel listener, but a touch outside
        // does not.
        dialog.setCancelable(true);

        dialog.setCanceledOnTouchOutside(false);

        // Runs before show, so the tracked dialog closes first; a failed dismiss is ignored and
        // showing goes on.
        if (dismissPrevious) {
            Dialog dialog1 = currentDialog.get();
            if ((dialog1 != null) && (dialog1.isShowing())) {
                try {
                    dialog1.dismiss();
                } catch (Exception ignore) {
                }
            }
        }


        // When false, the tracked dialog stays as it was, so a later presenter can still dismiss
        // the older one.
        if (keepReference) {
            currentDialog = new WeakReference<Dialog>(dialog);
        }


        // A failed show is ignored, and the dialog is returned either way.
        try {
            dialog.show();
        } catch (Exception ignore) {
        }


        return dialog;
    }


    @Override
    public final long getCreateTime() {
        return this.createTime;
    }


}
