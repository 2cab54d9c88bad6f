package app.ui.core.widget.dialog.option;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/** A dialog that lists options under a title; a tap on one runs that option's action. */
public class OptionDialog {

    private final Context context;
    private final List<CharSequence> labels = new ArrayList<>();
    private final List<DialogInterface.OnClickListener> actions = new ArrayList<>();
    private int titleId;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public OptionDialog(Context context) {
        this.context = context;
    }

    public OptionDialog addOption(CharSequence label, DialogInterface.OnClickListener action) {
        labels.add(label);
        actions.add(action);
        return this;
    }

    public OptionDialog setTitle(@StringRes int titleId) {
        this.titleId = titleId;
        return this;
    }

    public OptionDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public OptionDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(labels.toArray(new CharSequence[0]), (dialog, which) -> actions.get(which).onClick(dialog, which))
                .setCancelable(cancelable);
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
