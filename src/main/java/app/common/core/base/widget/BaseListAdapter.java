package app.common.core.base.widget;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import app.common.loading.LoadingDialog;

/** The web page's loading dialog (the VIP web page's BaseListAdapter.createDialog). */
public final class BaseListAdapter {
    /** Shows a loading dialog with the given text over the activity. */
    public static Dialog createDialog(FragmentActivity activity, String message) {
        LoadingDialog.Builder builder = new LoadingDialog.Builder(activity);
        builder.message = message;
        Dialog loading = builder.create();
        loading.show();
        return loading;
    }
}
