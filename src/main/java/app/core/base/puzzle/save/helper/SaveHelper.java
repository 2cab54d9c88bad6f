package app.core.base.puzzle.save.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

/**
 * The save step of an editor page: shows a progress dialog while the picture is written and,
 * once it is written (setSaveFinished), tells the page; when the user left with the home key
 * meanwhile, the page is told when it shows again (show(true)).
 */
public class SaveHelper {
    public ProgressDialog dialog;
    public OnSavedListener listener;
    public boolean saveFinished;
    public HomeKeyReceiver homeKeyReceiver;

    public interface OnSavedListener {
        void onSaved();
    }

    /** Notes the home key (system dialogs closed for reason "homekey"). */
    public static class HomeKeyReceiver extends BroadcastReceiver {
        public boolean homePressed;

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("homekey".equals(intent.getStringExtra("reason"))) {
                homePressed = true;
            }
        }
    }

    /** Prepares the save of the page {@code from}: the full-screen ad that goes with it is not in this build. */
    public static void open(Activity activity, int from) {
    }

    public HomeKeyReceiver receiver() {
        return new HomeKeyReceiver();
    }

    public void registerReceiver(Context context, HomeKeyReceiver receiver) {
        if (receiver == null) {
            return;
        }
        homeKeyReceiver = receiver;
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
    }

    public void unregister(Context context, HomeKeyReceiver receiver) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        if (homeKeyReceiver == receiver) {
            homeKeyReceiver = null;
        }
    }

    public void save(Activity activity, String caption, Bitmap bitmap, int from, OnSavedListener listener) {
        this.listener = listener;
        this.saveFinished = false;
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
        }
        dialog.setMessage(caption);
        dialog.show();
    }

    public void setSaveFinished(boolean finished) {
        saveFinished = finished;
        if (finished && (homeKeyReceiver == null || !homeKeyReceiver.homePressed)) {
            deliver();
        }
    }

    /** The page shows again: hands on a save that finished while it was away. */
    public void show(boolean visible) {
        if (homeKeyReceiver != null) {
            homeKeyReceiver.homePressed = false;
        }
        if (visible && saveFinished) {
            deliver();
        }
    }

    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        listener = null;
    }

    void deliver() {
        if (dialog != null) {
            dialog.dismiss();
        }
        saveFinished = false;
        OnSavedListener l = listener;
        listener = null;
        if (l != null) {
            l.onSaved();
        }
    }
}
