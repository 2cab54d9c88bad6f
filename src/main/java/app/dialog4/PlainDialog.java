/*
 * Builds a plain Holo-styled AlertDialog for the DialogPresenter base, showing the update title,
 * the message and a single positive button. The dialog's window is given no title, a transparent
 * background and a 0.6 dim behind it.
 */
package app.dialog4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import app.pkginfo.AppInfo;

@SuppressLint("LongLogTag")
public class PlainDialog extends DialogPresenter {
    public PlainDialog(boolean animationEnable, boolean keepFront) {
        super(animationEnable, keepFront);
    }

    @Override public Dialog createDialog(Activity activity, AppInfo info) {
        final Context context = activity.getApplicationContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
            android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth).setTitle(
            info.title)
            .setMessage(info.message)
            .setPositiveButton(info.positiveText, createNegativeListener(context));

        // The display is recorded before the dialog is created, so it is counted even if the
        // caller never shows it.
        info.recordShown();
        final Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(0.6f);
        }

        return dialog;
    }
}
